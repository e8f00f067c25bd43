package unnamed;

import com.syvetor.basis.utils.date.DateStyle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Dates as text, by default yyyy-MM-dd. */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(Date date, DateStyle style) {
        return new SimpleDateFormat(style.getValue(), Locale.getDefault()).format(date);
    }

    public static String format(Date date) {
        return format(date, DateStyle.YYYY_MM_DD);
    }

    public static String formatDate(Date date) {
        return format(date);
    }

    /** Whole days from the date {@code to} until the date {@code from}; both yyyy-MM-dd. */
    public static int daysBetween(String from, String to) {
        SimpleDateFormat parser = new SimpleDateFormat(DateStyle.YYYY_MM_DD.getValue(), Locale.getDefault());
        try {
            long diff = parser.parse(from).getTime() - parser.parse(to).getTime();
            return (int) TimeUnit.MILLISECONDS.toDays(diff);
        } catch (ParseException e) {
            return 0;
        }
    }
}
