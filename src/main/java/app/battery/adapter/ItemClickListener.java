/*
 * One click handler for two row types, chosen by kind: 0 passes an app-usage entry to its
 * adapter's callback, and any other value opens the charging detail screen for a day's summary.
 * owner and data are stored untyped and cast in onClick, so they must match the kind. Kind 0 needs
 * an AppUsageAdapter and an AppUsageInfo, and other kinds need a ChargeSummaryHolder and a
 * ChargeCountData, or the cast throws ClassCastException.
 */
package app.battery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import hb.online.battery.manager.activity.ChargingDetailUI;
import hb.online.battery.manager.bean.AppUsageInfo;
import hb.online.battery.manager.bean.convert.ChargeCountData;

public final class ItemClickListener implements View.OnClickListener {
    public final Object data;
    public final int kind;
    public final Object owner;

    public ItemClickListener(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object data = this.data;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                // A null callback makes the tap do nothing.
                AppUsageAdapter appUsageAdapter = (AppUsageAdapter) owner;
                AppUsageInfo appUsageInfo = (AppUsageInfo) data;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appUsageInfo, "$data");
                AppClickCallback appClickCallback = appUsageAdapter.listener;
                if (appClickCallback != null) {
                    appClickCallback.onAppClick(appUsageInfo);
                    return;
                }
                return;
            default:
                ChargeSummaryHolder chargeSummaryHolder = (ChargeSummaryHolder) owner;
                ChargeCountData chargeCountData = (ChargeCountData) data;
                int typeIndex = ChargeSummaryHolder.typeIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chargeCountData, "$data");
                int defaultIndex = ChargingDetailUI.defaultIndex;
                String time = chargeCountData.getTime();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(time, "dateTime");
                Context context = chargeSummaryHolder.context;
                // The day's time string goes in the dateTime extra, and the activity is started
                // from the holder's context.
                Intent intent = new Intent(context, ChargingDetailUI.class);
                intent.putExtra("dateTime", time);
                if (context != null) {
                    context.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
