/*
 * Static helpers that convert between epoch milliseconds, Date objects and formatted strings, plus
 * day and minute arithmetic. Each formatting or parsing method builds a new SimpleDateFormat on
 * every call, using a pattern obtained at that moment, so no formatter instance is shared between
 * threads. formatServerTime and formatServerDateTime read the current time from TimeProvider
 * instead of the device clock. The rest use the default time zone through SimpleDateFormat or
 * Calendar.
 */
package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static String formatMillis(long t) {
        return new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).format(new Date(t));
    }
    
    public static String formatServerTime() {
        return new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).format(TimeProvider.getInstance().getCurrentTime());
    }
    
    /**
     * Two instants count as the same day when their formatted strings are equal, so the result
     * depends on the pattern's granularity and on the default time zone.
     */
    public static boolean isSameDay(long time1, long time2) {
        SimpleDateFormat format = new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        String date1 = format.format(time1);
        String date2 = format.format(time2);
        return date1.equals(date2);
    }
    
    public static String formatCurrentTime() {
        Date d = new Date();
        return new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).format(d);
    }
    
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        return dateFormat.format(new Date(timestamp));
    }
    
    /**
     * Integer division truncates toward zero, so a 36-hour gap gives 1, and a date2 earlier than
     * date1 gives a negative count.
     */
    public static int daysBetween(Date date1, Date date2) {
        long diff = date2.getTime() - date1.getTime();
        return (int) (diff / (1000 * 60 * 60 * 24));
    }
    
    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        return dateFormat.format(date);
    }
    
    /**
     * The ParsePosition overload of parse returns null instead of throwing on text that does not
     * match, and that null is mapped to 0.
     */
    public static long parseToMillis(String t) {
        Date date = new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).parse(t, new ParsePosition(0));
        return date == null ? 0 : date.getTime();
    }
    
    public static String formatCurrentDateTime() {
        // 创建Date对象，表示当前时间
        Date d = new Date();
        // 创建SimpleDateFormat对象，用于将Date对象格式化为字符串
        SimpleDateFormat sdf = new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        // 返回格式化后的字符串
        return sdf.format(d);
    }
    
    /**
     * Unlike parseToMillis, this returns null rather than 0 when the text does not match the
     * pattern.
     */
    public static Date parseDate(String dateString) {
        // 创建SimpleDateFormat对象，用于解析日期字符串
        SimpleDateFormat dateFormat = new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        // 解析日期字符串并返回Date对象
        return dateFormat.parse(dateString, new ParsePosition(0));
    }
    
    public static String formatServerDateTime() {
        return new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).format(TimeProvider.getInstance().getCurrentTime());
    }
    
    /**
     * Returns the minute-of-hour part of a duration as a string. For example, 90,061,000 ms leaves
     * 3,661,000 after whole days are removed and 61,000 after whole hours, which gives "1".
     */
    public static String minutesPart(long millis) {
        long day = 1000 * 60 * 60 * 24;
        long dayLeftMillis = millis % day;
        long hour = 1000 * 60 * 60;
        long hourLeftMillis = dayLeftMillis % hour;
        long minute = 1000 * 60;
        long minutes = hourLeftMillis / minute;
        return minutes + "";
    }
    
    /**
     * 格式化当前日期和时间
     *
     * @return 返回当前日期和时间的字符串表示形式
     */
    public static String formatNowString() {
        // 创建一个表示当前时间的Date对象
        Date d = new Date();
        // 创建一个SimpleDateFormat对象，用于将Date对象格式化为字符串
        SimpleDateFormat sdf = new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        // 返回当前日期和时间的字符串表示形式
        return sdf.format(d);
    }
    
    /**
     * Both instants are cut back to local midnight before subtracting, so 23:00 on one day and
     * 01:00 the next count as 1 day, and Math.abs makes the argument order irrelevant.
     */
    public static long daysBetweenDayStarts(long t1, long t2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(new Date(t1));
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
        
        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date(t2));
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);
        
        long days = (c2.getTime().getTime() - c1.getTime().getTime()) / (1000 * 60 * 60 * 24);
        return Math.abs(days);
    }
    
    public static String formatDateTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        return sdf.format(date);
    }
}
