/*
 * Two time spans, today and week, as a closed set of choices.
 */
package hb.online.battery.manager.viewmodel;

public enum TimeRange {
    TODAY,
    WEEK;
}
