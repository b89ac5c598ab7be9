package app.usage;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.L_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.x0_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;

import databinding.ItemBinding;

import a3.SingletonHolder;

import app.battery.db.CheckInRecord;

import app.arch.DimenUtil;

import t0.ViewFinder;

public final class UsageHistoryAdapter extends L_2 {
    public static final SingletonHolder diffCallback = new SingletonHolder(0, 0);

    @Override
    public final void f(x0_2 viewHolder, int position) {
        CardViewHolder holder = (CardViewHolder)viewHolder;
        Object obj = this.c.f.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "getItem(position)");
        CheckInRecord checkInRecord = (CheckInRecord)obj;
        Date date = new Date(checkInRecord.timestamp);
        // A new formatter is made on each bind with the device locale and shows only hour and
        // minute, e.g. 14:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        ItemBinding binding = holder.binding;
        ((TextView)binding.timeText).setText(simpleDateFormat.format(date));
        ((TextView)binding.levelText).setText(checkInRecord.level + "%");
        // Level bands are 80 and above, 30 to 79, and below 30, each picking a text colour and an
        // indicator background; e.g. 80 is in the top band and 29 in the lowest.
        Pair pair = checkInRecord.level >= 80 ? new Pair(Color.parseColor("#00C853"), 2131165326) : (checkInRecord.level >= 30 ? new Pair(Color.parseColor("#FFC107"), 2131165328) : new Pair(Color.parseColor("#FF5252"), 2131165327));
        int color = ((Number)pair.component1()).intValue();
        int background = ((Number)pair.component2()).intValue();
        ((TextView)binding.levelText).setTextColor(color);
        ((View)binding.indicator).setBackgroundResource(background);
        ((TextView)binding.voltageText).setText(DimenUtil.formatValue(checkInRecord.voltage) + "V");
        ((TextView)binding.temperatureText).setText(checkInRecord.temperature + "\u2103");
    }

    @Override
    public final x0_2 g(RecyclerView recyclerView, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "parent");
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(2131427423, recyclerView, false);
        // Preset to the first ID because that first lookup does not assign i.
        int i = 2131231545;
        View indicator;
        TextView levelText;
        TextView temperatureText;
        TextView timeText;
        TextView voltageText;
        // i holds the ID of the first view that could not be found
        if ((indicator = ViewFinder.findView(inflate, 2131231545)) != null && (levelText = (TextView)ViewFinder.findView(inflate, i = 2131231567)) != null && (temperatureText = (TextView)ViewFinder.findView(inflate, i = 2131231571)) != null && (timeText = (TextView)ViewFinder.findView(inflate, i = 2131231583)) != null && (voltageText = (TextView)ViewFinder.findView(inflate, i = 2131231585)) != null) {
            ItemBinding binding = new ItemBinding((CardView)inflate, indicator, levelText, temperatureText, timeText, voltageText, 4);
            return new CardViewHolder(binding);
        }
        // Any missing view aborts holder creation, with that view's resource name in the message.
        String str = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
