/*
 * Static helpers for display text. They apply size, color and strikethrough spans, format numbers
 * with decoded format strings, strip markup with decoded patterns, and hard-wrap text to a
 * TextView's width by measuring each character with the view's Paint. setTextAutoWrap uses the
 * same wrapping path as setWrappedText. formatDecimal and formatPositiveDecimal both round to two
 * places and then pass the value to formatDoubleTrimmed.
 */
package unnamed;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class TextFormatter {
    /**
     * Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Text of one character or less gets no span.
     */
    public static SpannableStringBuilder spanAbsoluteSize(CharSequence charSequence, int size) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(SpannableString.valueOf(charSequence));
        if (ssb.length() > 1) {
            ssb.setSpan(new AbsoluteSizeSpan(size), 0, charSequence.length(), 33);
        }
        return ssb;
    }

    /**
     * The first size covers text1 and the second covers text2; "12" plus "kg" gives size1 on 0..2
     * and size2 on 2..4.
     */
    public static SpannableStringBuilder spanTwoSizes(CharSequence text1, int size1,
                                                     CharSequence text2, int size2) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(SpannableString.valueOf(text1)).append(SpannableString.valueOf(text2));
        if (result.length() > 1) {
            AbsoluteSizeSpan firstSpan = new AbsoluteSizeSpan(size1);
            AbsoluteSizeSpan secondSpan = new AbsoluteSizeSpan(size2);
            result.setSpan(firstSpan, 0, text1.length(), 33);
            result.setSpan(secondSpan, text1.length(), result.length(), 33);
        }
        return result;
    }

    /**
     * Matches the whole string against a decoded regex, which is compiled again on every call.
     */
    public static boolean matchesPattern(String str) {
        String p = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return Pattern.compile(p).matcher(str).matches();
    }

    /**
     * Strips markup, then inserts newlines so that each line fits within width pixels, as measured
     * by the view's Paint.
     */
    public static void setWrappedText(TextView textView, String text, int width) {
        String stripped = stripMarkup(text);
        Paint paint = textView.getPaint();
        // A width of 0 means measure the view with no constraint (MeasureSpec 0 is UNSPECIFIED)
        // and use the measured width minus the padding.
        if (width == 0) {
            textView.setText(text);
            int spec = View.MeasureSpec.makeMeasureSpec(0, 0);
            textView.measure(spec, spec);
            width = (textView.getMeasuredWidth() - textView.getPaddingLeft()) - textView.getPaddingRight();
        }
        // With no positive width, the original text is shown unwrapped.
        if (((float) width) <= 0.0f) {
            textView.setText(text);
            return;
        }
        String[] textLines = stripped.replaceAll("\r", "").split("\n");
        StringBuilder builder = new StringBuilder();
        for (String line : textLines) {
            if (paint.measureText(line) <= ((float) width)) {
                builder.append(line);
            } else {
                float sum = 0.0f;
                int i = 0;
                // Greedy wrap, one character at a time. On overflow it emits a newline and steps i
                // back, so the same character starts the next line with the sum reset. With width
                // 100 and characters 40 wide, the third character brings the sum to 120 and moves
                // to a new line.
                while (i != line.length()) {
                    char ch = line.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(ch));
                    sum += charWidth;
                    // a character wider than the whole line still goes on its own line
                    if (sum <= ((float) width) || sum == charWidth) {
                        builder.append(ch);
                    } else {
                        builder.append("\n");
                        i--;
                        sum = 0.0f;
                    }
                    i++;
                }
            }
            builder.append("\n");
        }
        // Each source line got a trailing newline, which is one too many unless the stripped text
        // ended with one. split drops trailing empty parts, so "a\n" gives "a\n" and keeps it,
        // while "a" loses the extra newline.
        if (!stripped.endsWith("\n")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        textView.setText(builder.toString());
    }

    /**
     * Rounds half-up to two decimals. new BigDecimal(double) uses the exact binary value, so
     * 2.675, which is stored slightly below that, becomes 2.67.
     */
    public static CharSequence formatDecimal(double value) {
        return formatDoubleTrimmed(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * When the text form ends with a decoded suffix, the value is returned as its integer part,
     * cut toward zero.
     */
    public static String formatDoubleTrimmed(double value) {
        String result = String.valueOf(value);
        if (result.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return String.valueOf((int) value);
        }
        return result;
    }

    /**
     * Values of 10000 or more are divided by 10000 and formatted with a decoded pattern, and
     * smaller values come back unchanged. Null, non-numeric or out-of-range input makes parseInt
     * throw, and "" is returned.
     */
    public static String formatTenThousand(String numberStr) {
        try {
            int i = Integer.parseInt(numberStr);
            return i >= 10000 ? String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Double.valueOf(((double) i) / 10000.0d)) : numberStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Strikethrough covers only text2. A combined length of one or less is returned as plain text.
     */
    public static CharSequence concatStrikethrough(CharSequence text1, CharSequence text2) {
        CharSequence content = "" + text1 + text2;
        if (content.length() <= 1) {
            return content;
        }
        SpannableString SpannableContent = new SpannableString(content);
        SpannableContent.setSpan(new StrikethroughSpan(), text1.length(), content.length(), 33);
        return SpannableContent;
    }

    /**
     * The first color covers [0, split) and the second covers the rest; split must lie within
     * 0..length or setSpan throws.
     */
    public static SpannableStringBuilder spanTwoColors(CharSequence text, int split, int color1, int color2) {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text);
        if (text.length() > 1) {
            ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(color1);
            ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(color2);
            builder.setSpan(firstColorSpan, 0, split, 33);
            builder.setSpan(secondColorSpan, split, text.length(), 33);
        }
        return builder;
    }

    /**
     * Two tiers: 1,000,000 and above is divided by a million, and 10,000 and above by ten
     * thousand, each with its own decoded format. For example, 25000 formats 2.5. Unparseable
     * input gives "".
     */
    public static String formatCount(String numberStr) {
        try {
            int count = Integer.parseInt(numberStr);
            if (count >= 1000000) {
                return String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Double.valueOf(((double) count) / 1000000.0d));
            } else if (count >= 10000) {
                return String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Double.valueOf(((double) count) / 10000.0d));
            } else {
                return numberStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Applies four regex replacements with decoded patterns, removes every match of one more
     * decoded pattern, and then trims the result.
     */
    public static String stripMarkup(String text) {
        String temp = text.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return Pattern.compile(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).matcher(temp).replaceAll("").trim();
    }

    /**
     * Passing width 0 makes setWrappedText measure the view itself.
     */
    public static void setTextAutoWrap(TextView textView, String text) {
        setWrappedText(textView, text, 0);
    }

    /**
     * NaN and negative values become 0, because !(v > 0) is true for both.
     */
    public static CharSequence formatPositiveDecimal(double v) {
        if (!(v > 0.0d)) {
            v = 0.0d;
        }
        return formatDoubleTrimmed(new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

}
