package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Views of item_check_in_record (one row of the check-in history), as UsageHistoryAdapter looks them up.
 */
public final class ItemBinding {
    public final CardView root;
    public final View indicator;
    public final TextView levelText;
    public final TextView temperatureText;
    public final TextView timeText;
    public final TextView voltageText;

    public ItemBinding(CardView root, View indicator, TextView levelText, TextView temperatureText, TextView timeText,
            TextView voltageText) {
        this.root = root;
        this.indicator = indicator;
        this.levelText = levelText;
        this.temperatureText = temperatureText;
        this.timeText = timeText;
        this.voltageText = voltageText;
    }
}
