/*
 * Shows a list of `LanguageBean` entries. The image view closes the activity, a
 * `BatteryGridAdapter` fills the list view, and item clicks go to an `ItemClickListener` built
 * over the same list.
 */
package hb.online.battery.manager.activity;

import app.battery.adapter.BatteryGridAdapter;
import app.ui.binding.AbstractImageListBinding;
import hb.online.battery.manager.R;
import hb.online.battery.manager.bean.LanguageBean;

import java.util.List;

public final class MoreActivity extends BaseActivity<AbstractImageListBinding> {
    public static final int INITIAL_INDEX = 0;

    @Override
    public final void initViews() {
        ((AbstractImageListBinding)getDataBinding()).imageView.setOnClickListener(v -> finish());

        // One list instance feeds both the adapter and the click listener, so a clicked position
        // indexes the same items that are displayed. If they were built from separate lists,
        // positions could disagree.
        final List<LanguageBean> dataList = LanguageBean.Companion.getDataList();
        BatteryGridAdapter adapter = new BatteryGridAdapter(dataList, this,  1);
        ((AbstractImageListBinding)getDataBinding()).listView.setAdapter(adapter);
        ((AbstractImageListBinding)getDataBinding()).listView.setOnItemClickListener(new ItemClickListener(dataList, 0));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    public final Class getActivityClass() {
        return MoreActivity.class;
    }
}
