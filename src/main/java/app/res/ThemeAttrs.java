/*
 * Holds three fixed attribute resource IDs in an array filled once at class load.
 */
package app.res;

public abstract class ThemeAttrs {
    public static final int[] attrs;

    static {
        int[] values = new int[3];
        values[0] = 2130903197;
        values[1] = 2130903337;
        values[2] = 2130904032;
        attrs = values;
    }
}
