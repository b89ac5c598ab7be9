/*
 * Permission prompt dialog whose texts come from dialogType: 1 loads the overlay-permission
 * strings, 2 the usage-stats strings and 3 the write-file strings. Both buttons close it. Confirm
 * also passes dialogType to the listener, if one is set. initRootView must run before
 * whenActivityCreated, because the latter reads the three text views the former binds and throws
 * while they are still null.
 */
package hb.online.battery.manager.fragment;

import android.view.View;
import android.widget.TextView;

import hb.online.battery.manager.R;

public final class PermissionAskFragment extends BaseDialogFragment
        implements View.OnClickListener {
    /**
     * May stay null, and confirming then only closes the dialog.
     */
    public PermissionChoiceListener listener;
    public TextView mTvTitle;
    public TextView mTvSubTitle;
    public TextView mTvContent;
    /**
     * Must be set before the texts are filled. A value other than 1, 2 or 3 leaves the layout's
     * own texts in place and is still passed to the listener on confirm.
     */
    public int dialogType;

    /**
     * Answers false to the base dialog's outside-touch cancel query, so only the buttons are meant
     * to close it.
     */
    public final boolean canCanceledOnTouchOutSide() {
        return false;
    }

    /**
     * Dim level of 0.8 handed to the base dialog.
     */
    public final float getDimAmount() {
        return 0.8F;
    }

    public final int findInitViewLayoutId() {
        return R.layout.d_reminding_permission;
    }

    /**
     * Returned as a fraction, 0.8, not as 80.
     */
    public final float needScreenPercent() {
        return 0.8F;
    }

    /**
     * Each text view lookup is checked at once and throws on a missing id. The two button lookups
     * are not checked, so a missing button id gives a NullPointerException at setOnClickListener.
     */
    public final void initRootView(View rootView) {
        View view = rootView.findViewById(R.id.id_tv_title);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.id_tv_title)");
        this.mTvTitle = (TextView) view;
        view = rootView.findViewById(R.id.id_tv_sub_title);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.id_tv_sub_title)");
        this.mTvSubTitle = (TextView) view;
        view = rootView.findViewById(R.id.id_tv_content_desc);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.id_tv_content_desc)");
        this.mTvContent = (TextView) view;
        view = rootView.findViewById(R.id.id_cancel_action);
        view.setOnClickListener(this);
        view = rootView.findViewById(R.id.id_confirm_action);
        view.setOnClickListener(this);
    }
    /**
     * The two id tests are separate ifs, but a view has one id, so a tap runs at most one branch;
     * a null view does nothing.
     */
    public final void onClick(View v) {
        int id;
        if (v != null) {
            id = v.getId();
            if (id == R.id.id_cancel_action) {
                this.dismiss();
            }
        }

        if (v != null) {
            id = v.getId();
            if (id == R.id.id_confirm_action) {
                // The dialog is dismissed before the callback, so the listener acts after the
                // dialog has begun closing.
                this.dismiss();
                if (this.listener != null)
                {
                    PermissionChoiceListener localPermissionChoiceListener = this.listener;
                    localPermissionChoiceListener.onSelected(this.dialogType);
                }
            }
        }
    }
    /**
     * The three branches differ only in string resources. Each text view goes through a null check
     * that throws the Kotlin uninitialized-property exception with the field name. A type outside
     * 1 to 3 matches no branch and changes nothing.
     */
    public final void whenActivityCreated() {
        if (dialogType == 1) {
            TextView textView = this.mTvTitle;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
                throw null;
            }
            textView.setText(R.string.reminding_overlay_permission);
            textView = this.mTvSubTitle;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
                throw null;
            }
            textView.setText(R.string.reminding_overlay_permission_tips1);
            textView = this.mTvContent;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvContent");
                throw null;
            }
            textView.setText(R.string.reminding_overlay_permission_tips2);
        } else if (dialogType == 2) {
            TextView textView = this.mTvTitle;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
                throw null;
            }
            textView.setText(R.string.reminding_usage_stats_permission);
            textView = this.mTvSubTitle;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
                throw null;
            }
            textView.setText(R.string.reminding_usage_stats_permission1);
            textView = this.mTvContent;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvContent");
                throw null;
            }
            textView.setText(R.string.reminding_usage_stats_permission2);
        } else if (dialogType == 3) {
            TextView textView = this.mTvTitle;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
                throw null;
            }
            textView.setText(R.string.reminding_write_file_permission);
            textView = this.mTvSubTitle;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
                throw null;
            }
            textView.setText(R.string.reminding_write_file_tips1);
            textView = this.mTvContent;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvContent");
                throw null;
            }
            textView.setText(R.string.reminding_write_file_tips2);
        }

    }
}
