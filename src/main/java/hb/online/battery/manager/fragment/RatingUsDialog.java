/*
 * Centered dialog sized at a 0.8 screen fraction, with a close view and a second clickable view. A
 * click on either closes the dialog, and the second also opens the store page for this app's
 * package through AppStoreOpener.
 */
package hb.online.battery.manager.fragment;

import android.view.Gravity;
import android.view.View;

import hb.online.battery.manager.R;

import store.AppStoreOpener;

public final class RatingUsDialog extends BaseDialogFragment implements View.OnClickListener {
    public final float needScreenPercent() {
        return 0.8F;
    }

    public final int getDialogGravity() {
        return Gravity.CENTER;
    }

    public final int findInitViewLayoutId() {
        return R.layout.dialog_rating_us;
    }

    public final void initRootView(View rootView) {
        View v = rootView.findViewById(R.id.id_iv_close);
        v.setOnClickListener(this);
        // The numeric view id here must match the literal tested in onClick, so both must change
        // together.
        v = rootView.findViewById(2131231230);
        v.setOnClickListener(this);
    }

    public final void onClick(View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        // Dismissing comes first for both views, so the store page opens after the dialog starts
        // closing.
        this.dismiss();
        if (v.getId() == 2131231230) {
            AppStoreOpener.openStorePage(getActivity(), "hb.online.battery.manager");
        }
    }
}
