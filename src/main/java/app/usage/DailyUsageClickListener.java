/*
 * Click listener for one daily usage row: on a tap it boxes its stored position and passes it to
 * the adapter's onItemClick.
 */
package app.usage;

import android.view.View;

public final class DailyUsageClickListener implements View.OnClickListener {
    public final DailyUsageAdapter adapter;
    public final int position;


    public DailyUsageClickListener(DailyUsageAdapter adapter, int position) {
        this.adapter = adapter;
        // Fixed when the listener is created during binding.
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        DailyUsageAdapter dailyUsageAdapter = this.adapter;
        Integer date = Integer.valueOf(this.position);
        dailyUsageAdapter.onItemClick.invoke(date);
    }
}
