/*
 * Caches the views of one charge-timeline cell, found by id once at creation: the time label, the
 * left and right connecting lines, and the charge and discharge markers that ChargeRunningAdapter
 * shows or hides on each bind.
 */
package app.battery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hb.online.battery.manager.R;

public final class ChargeRunningHolder extends RecyclerView.ViewHolder {
    public final ImageView chargeIcon;
    public final ImageView dischargeIcon;
    public final TextView leftLine;
    public final TextView rightLine;
    public final TextView timeText;

    public ChargeRunningHolder(View view) {
        super(view);
        this.chargeIcon = (ImageView) view.findViewById(R.id.iv_charge_view);
        this.dischargeIcon = (ImageView) view.findViewById(R.id.iv_discharge_view);
        this.leftLine = (TextView) view.findViewById(R.id.tv_left_line);
        this.rightLine = (TextView) view.findViewById(R.id.tv_right_line);
        this.timeText = (TextView) view.findViewById(R.id.tv_date_text);
    }
}
