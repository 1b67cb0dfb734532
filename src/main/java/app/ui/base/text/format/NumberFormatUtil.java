package app.ui.base.text.format;

import java.util.Locale;

/** Counts for display: below 10000 as they are, above in units of 10000 ("1.2w"). */
public class NumberFormatUtil {
    public static final NumberFormatUtil instance = new NumberFormatUtil();

    public String format(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String value = String.format(Locale.ROOT, "%.1f", count / 10000.0);
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return value + "w";
    }
}
