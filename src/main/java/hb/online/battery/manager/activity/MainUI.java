/*
 * Supplies only the `main_ui_layout` id and its own class to `BaseActivity`, with no view setup of
 * its own.
 */
package hb.online.battery.manager.activity;

import app.ui.binding.FrameBindingBase;
import hb.online.battery.manager.R;

public final class MainUI extends BaseActivity<FrameBindingBase> {
    @Override
    public final int getLayoutId() {
       return R.layout.main_ui_layout;
    }

    @Override
    public final Class getActivityClass() {
        return MainUI.class;
    }
}
