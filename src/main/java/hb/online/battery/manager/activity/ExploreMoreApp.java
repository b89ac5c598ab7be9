/*
 * Shows the `explore_more_app` layout and registers two `ExploreMoreClickListener` instances, one
 * on the icon view and one on the constraint root. The listeners are told apart by the int 0 or 1
 * given with the activity.
 */
package hb.online.battery.manager.activity;

import app.ui.binding.ConstraintBindingBase;
import hb.online.battery.manager.R;

public final class ExploreMoreApp extends BaseActivity<ConstraintBindingBase> {
    public static final int INITIAL_INDEX = 0;

    @Override
    public final void initViews() {
        ((ConstraintBindingBase)getDataBinding()).iconView.setOnClickListener(new ExploreMoreClickListener(this, 0));
        ((ConstraintBindingBase)getDataBinding()).constraintRoot.setOnClickListener(new ExploreMoreClickListener(this, 1));
    }

    @Override
    public final int getLayoutId() {
        // `BaseActivity` uses this id for the screen's layout; `DataBinderMapperImpl` maps it to
        // case 16.
        return R.layout.explore_more_app;
    }

    @Override
    public final Class getActivityClass() {
        return ExploreMoreApp.class;
    }
}
