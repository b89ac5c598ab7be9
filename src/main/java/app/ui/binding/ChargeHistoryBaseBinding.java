/*
 * Holds the charge history screen's seven views as final fields, each set once by the constructor.
 * The subclass resolves the views from the layout and passes them in, and this class keeps no
 * holder reference or click state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hb.online.battery.manager.view.DailyChargingView;

public abstract class ChargeHistoryBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DailyChargingView chargingView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView levelText;

    public ChargeHistoryBaseBinding(View _root,
                                    RecyclerView recyclerView,
                                    DailyChargingView chargingView,
                                    LinearLayout container,
                                    ImageView icon,
                                    TextView labelText,
                                    TextView timeText,
                                    TextView levelText) {

        // No DataBindingComponent is given and no observable fields are tracked, so the count is
        // 0; the subclass's onFieldChange() always returns false to match.
        super(null, _root, 0);
        this.recyclerView = recyclerView;
        this.chargingView = chargingView;
        this.container = container;
        this.icon = icon;
        this.labelText = labelText;
        this.timeText = timeText;
        this.levelText = levelText;
    }

}
