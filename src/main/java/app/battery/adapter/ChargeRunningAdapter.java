/*
 * Binds a list of ChargeRunningInfo slots to small cells showing a time label, a connecting line
 * on each side, and a charge and a discharge marker. Each marker shows its image when its count is
 * above zero and is made invisible otherwise, keeping its space so cells stay aligned. The items
 * list is filled by the owner; the adapter has no setter of its own.
 */
package app.battery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hb.online.battery.manager.R;
import hb.online.battery.manager.bean.convert.ChargeRunningInfo;

import java.util.ArrayList;

public final class ChargeRunningAdapter extends RecyclerView.Adapter {
    /**
     * Public and filled from outside; call a notify method on the adapter after changing it.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ChargeRunningHolder chargeRunningHolder = (ChargeRunningHolder) holder;
        ArrayList items = this.items;
        // Position is taken modulo the size, so a position past the end wraps, e.g. position 5
        // with 4 items binds item 1; with no items getItemCount is 0 and no bind happens.
        ChargeRunningInfo chargeRunningInfo = (ChargeRunningInfo) items.get(i % items.size());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chargeRunningInfo, "data");
        chargeRunningHolder.timeText.setText(chargeRunningInfo.getTimeInfo());
        int rightVisibility = 0;
        // 4 is INVISIBLE: a hidden line keeps its space so neighbouring cells line up.
        int leftVisibility = chargeRunningInfo.getShowLeftLine() ? 0 : 4;
        TextView leftLine = chargeRunningHolder.leftLine;
        leftLine.setVisibility(leftVisibility);
        if (!chargeRunningInfo.getShowRightLine()) {
            rightVisibility = 4;
        }
        TextView rightLine = chargeRunningHolder.rightLine;
        rightLine.setVisibility(rightVisibility);
        ImageView imageView = chargeRunningHolder.chargeIcon;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "mIvChargeView");
        // Both markers are made visible again first because a recycled holder may have hidden them
        // for its previous slot; the checks below then hide whichever has a zero count.
        if (imageView.getVisibility() != 0) {
            imageView.setVisibility(0);
        }
        ImageView dischargeView = chargeRunningHolder.dischargeIcon;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dischargeView, "mIvDisChargeView");
        if (dischargeView.getVisibility() != 0) {
            dischargeView.setVisibility(0);
        }
        // A count of zero or less hides the marker instead of changing its image, so an old image
        // may remain but is not shown.
        if (chargeRunningInfo.getChargeCount() > 0) {
            imageView.setImageResource(R.mipmap.iv_charge_file_one);
        } else if (imageView.getVisibility() != 4) {
            imageView.setVisibility(4);
        }
        if (chargeRunningInfo.getDisChargeCount() > 0) {
            dischargeView.setImageResource(R.mipmap.iv_charge_file_three);
        } else if (dischargeView.getVisibility() != 4) {
            dischargeView.setVisibility(4);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // Inflated without a parent, so the XML root's layout params are dropped and RecyclerView
        // supplies default ones.
        View inflate = View.inflate(recyclerView.getContext(), R.layout.charge_view_item, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate(parent.context, …t.charge_view_item, null)");
        return new ChargeRunningHolder(inflate);
    }
}
