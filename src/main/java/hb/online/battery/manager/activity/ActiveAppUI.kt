/*
 * Screen that lists per-app usage. BaseActivity calls initViews after binding the layout, and
 * initViews attaches an adapter to the recycler view, observes the view model's list and hides the
 * loading overlay once a list arrives.
 */
package hb.online.battery.manager.activity

import app.battery.adapter.AppUsageAdapter
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListFragmentBinding
import hb.online.battery.manager.viewmodel.ActiveAppViewModel

class ActiveAppUI : BaseActivity<ListFragmentBinding>() {

    lateinit var mAdapter: AppUsageAdapter

    override fun initViews() {
        mDataBinding.backButton.setOnClickListener { finish() }
        mAdapter = AppUsageAdapter(null)
        mDataBinding.recyclerView.apply {
            this.adapter = mAdapter
            this.layoutManager = LinearLayoutManager(context)
        }
        ViewModelProvider(this)[ActiveAppViewModel::class.java].apply {
            // When this LiveData is null, no observer is attached and the loading layout stays
            // visible, yet fetchAppData below is still called.
            this.mAppDailyUsageListLiveData?.observe(this@ActiveAppUI) { list ->
                mAdapter.setDataList(list)
                mDataBinding.loadingLayout.takeIf { it.visibility != View.GONE }?.visibility = View.GONE
            }
            // Nothing else starts the load: today's list is fetched once the observer is in place.
            this.fetchAppData(this@ActiveAppUI)
        }
    }

    override fun getLayoutId(): Int = 2131427358

    override fun getActivityClass(): Class<*> = ActiveAppUI::class.java

    companion object {
        const val INITIAL_STATE = 0
    }
}
