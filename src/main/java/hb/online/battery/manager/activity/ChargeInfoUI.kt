/*
 * Shows charge summaries for a chosen time range, along with a one-time tip panel and a banner ad.
 * initViews creates the adapter, observes the view model's data list and starts a 7-day fetch with
 * the progress bar visible. Each emitted list replaces the adapter items and hides the bar.
 * onItemSelected maps a spinner position to a day count through timeDataList, shows the bar again
 * and fetches again. The tip's dismissed state is kept in shared preferences under
 * "chargeTipHasOpened".
 */
package hb.online.battery.manager.activity

import android.content.SharedPreferences
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdView
import app.battery.adapter.ChargeSummaryAdapter
import ads.AdBannerLoader
import config.AppConfig
import app.ui.binding.ChargeInfoBaseBinding
import hb.online.battery.manager.R
import hb.online.battery.manager.view.spinner.ItemData
import hb.online.battery.manager.viewmodel.ChargingInfoViewModel
import holder.ChargeInfoUiHolder

class ChargeInfoUI : BaseActivity<ChargeInfoBaseBinding>(),
    AdapterView.OnItemSelectedListener {

    override fun getActivityClass(): Class<*> {
        return ChargeInfoUI::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.charge_info_layout
    }


    /**
     * Created in initViews; the observer reaches it through ?.let, so a null adapter just skips
     * the item update.
     */
    var adapter: ChargeSummaryAdapter? = null;
    lateinit var viewModel: ChargingInfoViewModel;

    override fun initViews() {
        adapter = ChargeSummaryAdapter(this)
        val recyclerView = dataBinding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        //增加缓存数量
        recyclerView.setItemViewCacheSize(30)

        // If preferences are null, hasClicked is null too and the tip is handled as never
        // dismissed.
        val prefs = AppConfig.instance.preferences as SharedPreferences?
        val hasClicked = prefs?.getBoolean("chargeTipHasOpened", false)
        // != true treats both false and null as not yet dismissed, so the close button gets its
        // listener.
        if (hasClicked != true) {
            dataBinding.actionButton.setOnClickListener {
                dataBinding.summaryContainer.visibility = View.GONE
                // Only this tap saves the flag, so on the next launch the else branch hides the
                // tip at once.
                prefs?.edit()?.putBoolean("chargeTipHasOpened", true)?.apply()
            }
        } else {

            val tipLayout = dataBinding.summaryContainer
            if (tipLayout.visibility != View.GONE) {
                tipLayout.visibility = View.GONE
            }
        }


        // Positions 0, 1 and 2 map to 1, 7 and 30 days, the values onItemSelected passes to
        // fetchData.
        timeDataList.add(ItemData(1, getString(R.string.today)))
        timeDataList.add(ItemData(7, getString(R.string.this_week)))
        timeDataList.add(ItemData(30, getString(R.string.this_month)))

        val adView: AdView = dataBinding.adView
        AdBannerLoader.loadBanner(adView)


        dataBinding.uiRef = ChargeInfoUiHolder(this, 25)

        viewModel = ViewModelProvider(this).get(ChargingInfoViewModel::class.java)
        val dtaList = viewModel.mDataList
        // Each emission replaces the whole item list rather than appending, then ends the loading
        // state.
        dtaList.observe(this) { dataList ->
            adapter?.let { given ->
                given.items.clear()
                given.items.addAll(dataList)
                given.notifyDataSetChanged()
            }

            val progressBar = dataBinding.progressBar
            if (progressBar.visibility != View.GONE) {
                progressBar.visibility = View.GONE
            }
        }
        // Shown before the first fetch; the data observer hides it when results arrive.
        val progressBar = dataBinding.progressBar
        if (progressBar.visibility != View.VISIBLE) {
            progressBar.visibility = View.VISIBLE
        }
        viewModel.fetchData(7)
    }


    /**
     * Filled only in initViews, so selections made before then fall outside the bounds check and
     * do nothing.
     */
    @JvmField val timeDataList = ArrayList<ItemData>()
    companion object {
        const val defaultIndex = 0
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val safeList = timeDataList
        // Out-of-range positions are ignored; with three entries, position 3 or -1 changes
        // nothing.
        if (safeList.size > position && position >= 0) {
            val value = safeList[position]
            dataBinding.titleText.setText(value.name)
            val progressBar = dataBinding.progressBar
            if (progressBar.visibility != View.VISIBLE) {
                progressBar.visibility = View.VISIBLE
            }
            // For example, position 2 sets the "this month" title and calls fetchData(30).
            viewModel.fetchData(value.day)
        }

    }


}
