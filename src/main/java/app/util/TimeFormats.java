/*
 * Holds a shared 24-hour hours:minutes formatter, so 2:05 pm prints as "14:05"; it uses the
 * default locale at class load.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class TimeFormats {
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
}
