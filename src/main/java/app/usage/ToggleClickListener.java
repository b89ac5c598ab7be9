/*
 * Click listener for a calendar day: if built enabled, it passes its stored position to the
 * owner's day click callback; if disabled, a tap does nothing.
 */
package app.usage;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final CalendarAdapter owner;
    public final int position;


    public ToggleClickListener(boolean enabled, CalendarAdapter owner, int position) {
        this.enabled = enabled;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        CalendarAdapter ca = this.owner;
        if (enabled) {
            Integer date = Integer.valueOf(this.position);
            ca.getDayClickListener().invoke(date);
        }
    }
}
