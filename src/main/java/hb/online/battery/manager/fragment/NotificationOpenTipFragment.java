/*
 * Dialog prompting the user about notifications: OK calls DimenUtil.openNotificationSettings with
 * this fragment's context, then dismisses the dialog.
 */
package hb.online.battery.manager.fragment;

import android.view.View;

import app.arch.DimenUtil;

import hb.online.battery.manager.R;

/**
 * 打开通知栏提示
 */
public final class NotificationOpenTipFragment extends BaseDialogFragment {

    public UpdateListenerMarker actionListener;

    @Override
    public final int findInitViewLayoutId() {
        return 2131427484;
    }


    @Override
    public final void initRootView(final View view) {
        view.findViewById(R.id.id_ok)
                .setOnClickListener(v -> {
                    // requireContext throws instead of returning null if the fragment is detached.
                    DimenUtil.openNotificationSettings(requireContext());
                    dismiss();
                });
    }
}
