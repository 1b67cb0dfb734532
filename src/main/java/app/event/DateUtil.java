package app.event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. formatDate gives the day only (yyyy-MM-dd), so keys built from it change once a day.
 */
public class DateUtil {
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(date);
    }

    public static String format(Date date) {
        return formatDate(date);
    }

    /** True when date falls on a day from start to end (both yyyy-MM-dd, both days included). */
    public static boolean isBetween(Date date, String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.CHINA);
            Date day = format.parse(format.format(date));
            return !day.before(format.parse(start)) && !day.after(format.parse(end));
        } catch (ParseException e) {
            return false;
        }
    }
}
