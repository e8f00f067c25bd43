/*
 * Styles TextView text in two ways. One method wraps every regex match of a key in HTML built from
 * decrypted fragments and spanTag. The other paints the text with a vertical two-color gradient.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Html;
import android.widget.TextView;

public class GradientText {

    // 拼接进高亮 HTML 标签中的片段
    public static String spanTag =  StringDecryptor.decrypt(new byte[] {},new byte[] {});

    /**
     * 高亮显示部分文字
     *
     * @param key           关键字（按正则匹配）
     * @param content       内容
     * @param textView      目标TextView
     */
    public static void highlightText(String key, String content, TextView textView) {
        // 将我们要要显示的文字放入标签里面
        String stuff = content.replaceAll(key, StringDecryptor.decrypt(new byte[] {},new byte[] {}) + spanTag + StringDecryptor.decrypt(new byte[] {},new byte[] {}) + "$0" + StringDecryptor.decrypt(new byte[] {},new byte[] {}));
        // key is a regular expression and $0 in the replacement inserts each whole match, so
        // callers must escape characters that are special in regex. Html.fromHtml then turns the
        // tagged string into styled text.
        textView.setText(Html.fromHtml(stuff));
    }

    /**
     * 设置渐变文本
     *
     * @param target    目标TextView
     * @param color0    渐变色起始颜色值
     * @param color1    渐变色结束颜色值
     */
    public static void applyGradient(TextView target, String color0, String color1) {
        float height = target.getPaint().getTextSize();
        // The gradient runs from y=0 down to y=text size. CLAMP repeats the edge colors beyond
        // that span. Color.parseColor throws IllegalArgumentException for a color string it cannot
        // parse.
        Shader mShader = new LinearGradient(0, 0, 0, height,
                Color.parseColor(color0), Color.parseColor(color1), Shader.TileMode.CLAMP);
        target.getPaint().setShader(mShader);
        // Setting a new shader on the paint does not redraw the view by itself, so the view is
        // invalidated.
        target.invalidate();
    }

}
