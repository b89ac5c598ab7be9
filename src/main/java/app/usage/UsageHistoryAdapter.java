/*
 * Lists check-in records as cards that show time, battery level, voltage and temperature. As a
 * ListAdapter, it diffs submitted lists with diffCallback. onCreateViewHolder inflates a card,
 * finds its five child views and wraps them in an ItemBinding inside a CardViewHolder.
 * onBindViewHolder formats one record into those views and picks a text colour and an indicator
 * background by battery level.
 */
package app.usage;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;

import databinding.ItemBinding;

import androidx.recyclerview.widget.DiffUtil;

import app.battery.db.CheckInRecord;

import app.arch.DimenUtil;

import androidx.viewbinding.ViewBindings;

public final class UsageHistoryAdapter extends ListAdapter<CheckInRecord, CardViewHolder> {
    public static final DiffUtil.ItemCallback<CheckInRecord> diffCallback = new DiffUtil.ItemCallback<CheckInRecord>() {
        @Override
        public boolean areItemsTheSame(CheckInRecord oldItem, CheckInRecord newItem) {
            // Matching by id alone means a record edited under the same id is treated as a change
            // rather than as a removal plus an insertion.
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(CheckInRecord oldItem, CheckInRecord newItem) {
            return oldItem.equals(newItem);
        }
    };

    public UsageHistoryAdapter() {
        super(diffCallback);
    }

    @Override
    public final void onBindViewHolder(CardViewHolder viewHolder, int position) {
        CardViewHolder holder = (CardViewHolder)viewHolder;
        Object obj = getItem(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "getItem(position)");
        CheckInRecord checkInRecord = (CheckInRecord)obj;
        // The timestamp is read as milliseconds since the epoch.
        Date date = new Date(checkInRecord.timestamp);
        // A new formatter is built on each bind and shows only 24-hour time in the device locale;
        // for example, a record taken at 14:05 local time shows "14:05", and the day is not shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        ItemBinding binding = holder.binding;
        ((TextView)binding.timeText).setText(simpleDateFormat.format(date));
        ((TextView)binding.levelText).setText(checkInRecord.batteryLevel + "%");
        // Levels 80 and up use the first colour and drawable, 30 to 79 the second, and below 30
        // the third; for example, 80 falls in the first band, 30 in the second, 29 in the third.
        Pair pair = checkInRecord.batteryLevel >= 80 ? new Pair(Color.parseColor("#00C853"), 2131165326) : (checkInRecord.batteryLevel >= 30 ? new Pair(Color.parseColor("#FFC107"), 2131165328) : new Pair(Color.parseColor("#FF5252"), 2131165327));
        int color = ((Number)pair.component1()).intValue();
        int background = ((Number)pair.component2()).intValue();
        ((TextView)binding.levelText).setTextColor(color);
        ((View)binding.indicator).setBackgroundResource(background);
        ((TextView)binding.voltageText).setText(DimenUtil.formatValue(checkInRecord.voltage) + "V");
        ((TextView)binding.temperatureText).setText(checkInRecord.temperature + "\u2103");
    }

    @Override
    public final CardViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "parent");
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(2131427423, recyclerView, false);
        // Preset to the first lookup's ID because a missing indicator short-circuits the condition
        // before any later assignment runs.
        int i = 2131231545;
        View indicator;
        TextView levelText;
        TextView temperatureText;
        TextView timeText;
        TextView voltageText;
        // i holds the ID of the first view that could not be found
        if ((indicator = ViewBindings.findChildViewById(inflate, 2131231545)) != null && (levelText = (TextView)ViewBindings.findChildViewById(inflate, i = 2131231567)) != null && (temperatureText = (TextView)ViewBindings.findChildViewById(inflate, i = 2131231571)) != null && (timeText = (TextView)ViewBindings.findChildViewById(inflate, i = 2131231583)) != null && (voltageText = (TextView)ViewBindings.findChildViewById(inflate, i = 2131231585)) != null) {
            // All five views were found; the root is cast to CardView, so the inflated layout's
            // root must be one.
            ItemBinding binding = new ItemBinding((CardView)inflate, indicator, levelText, temperatureText, timeText, voltageText);
            return new CardViewHolder(binding);
        }
        // Turns the ID of the missing view into its resource name for the error message.
        String str = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
