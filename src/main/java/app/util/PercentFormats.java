/*
 * Holds a shared percent formatter that keeps up to two decimals, so 0.1234 formats as "12.34%"
 * and 0.5 as "50%".
 */
package app.util;

import java.text.DecimalFormat;

public abstract class PercentFormats {
    public static final DecimalFormat percentFormat = new DecimalFormat("##.##%");
}
