/*
 * Click handler for RemindingUI whose action is fixed at construction by mode. Mode 0 closes the
 * owning activity, and every other value opens the sleep model dialog on that activity's support
 * fragment manager.
 */
package hb.online.battery.manager.activity;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import hb.online.battery.manager.fragment.BaseDialogFragment;
import hb.online.battery.manager.fragment.SleepModelFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderClickListener implements View.OnClickListener
{
    public final int mode;
    public final RemindingUI owner;

    public ReminderClickListener(RemindingUI owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        final RemindingUI owner = this.owner;
        switch (mode)
        {
            case 0: {
                owner.finish();
                break;
            }
            default: {
                BaseDialogFragment fragment = new SleepModelFragment();
                FragmentManager fragmentManager = owner.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                // The tag registers the dialog in the fragment manager, so it can later be found
                // by that tag.
                fragment.show(fragmentManager, "sleep_model_fragment");
            }
        }
    }
}
