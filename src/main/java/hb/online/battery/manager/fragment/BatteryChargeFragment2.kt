/*
 * Shows a battery status screen. onCreateView creates the view binding, and initData themes the
 * background. initData then observes three LiveData streams from an activity-scoped HomeViewModel
 * and writes their values into the bound views. Status updates switch the labels between the
 * charging and not-charging layouts, and they ask the view model for charging or discharge
 * estimates; the estimate observer shows those values when they arrive. onPause and onResume flip
 * a resumed flag, which gates the status observer and also decides in toggleDataFetch whether
 * fetching runs or stops.
 */
package hb.online.battery.manager.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import app.arch.DimenUtil
import app.ui.binding.FragmentBatteryChargeBinding

import hb.online.battery.manager.R
import hb.online.battery.manager.activity.CallbackObserver
import hb.online.battery.manager.app.BatterManagerApplication
import hb.online.battery.manager.bean.BatteryEstimateBean
import hb.online.battery.manager.viewmodel.HomeViewModel

import config.AppConfig
import store.AppStoreOpener

class BatteryChargeFragment2 : BaseFragment() {
    //  是否正在充电
    private var charging = false
    /**
     * Set in onCreateView and cleared at the end of onDestroyView. Each !! below assumes the call
     * happens between those two points, and outside that window it throws a NullPointerException.
     */
    private var binding: FragmentBatteryChargeBinding? = null
    /**
     * Created with requireActivity() as owner, so the instance and its LiveData are shared with
     * anything else in the same activity that asks for HomeViewModel.
     */
    private lateinit var viewModel: HomeViewModel

    // 是否显示在屏幕上
    private var resumed = true

    //  第一次不需要动画渐变显示
    private var firstUpdate = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_battery_charge
    }

    /**
     * Uses binding immediately, so it must run after onCreateView has stored the binding.
     */
    override fun initData(rootView: View) {
        // When this check fails, changeTheme is not called and backgroundView keeps whatever theme
        // it already has.
        if (AppStoreOpener.isSupported()) {
            // 1: light theme, 2: dark theme, otherwise follow the system setting
            when (AppConfig.getThemeMode()) {
                1 -> {
                    binding!!.backgroundView.changeTheme(false)
                }
                2 -> {
                    binding!!.backgroundView.changeTheme(true)
                }
                else -> {
                    // Throws if getInstance() returns null.
                    val isDarkMode =
                        AppStoreOpener.checkSystemIsDarkMode(BatterManagerApplication.getInstance()!!)
                    binding!!.backgroundView.changeTheme(isDarkMode)
                }
            }
        }
        val owner = requireActivity()
        viewModel = ViewModelProvider(owner)
            .get(HomeViewModel::class.java)
        // The observer is bound to viewLifecycleOwner, so it is removed when the fragment's view
        // is destroyed. Updates that arrive while resumed is false are dropped, not queued.
        viewModel.batteryCharge.observe(
            viewLifecycleOwner,
            CallbackObserver(11) { bean ->
                if (resumed) {
                    // Only the very first level animates; every later one is drawn at once.
                    binding!!.batteryView.setLevel(bean.batLevel, firstUpdate)
                    // onDestroyView does not reset this field, so a recreated view does not get
                    // the first-update treatment again.
                    firstUpdate = false
                    // Status 2 starts the charge animation and sets charging to true. Statuses 5
                    // and anything else both set charging to false. They differ in one way: 5
                    // resets percentText and computes nothing, while the else branch keeps
                    // percentText and requests discharge figures.
                    when (bean.batChargeStatus) {
                        2 -> {
                            binding!!.batteryView.startChargeAnimation()
                            // 正在充电...
                            binding!!.statusText.setText(R.string.battery_batCharging)
                            charging = true
                            binding!!.remindTimeTitle.setText(R.string.battery_remindTimeLeft)
                            binding!!.percentTitle.text = getString(R.string.battery_batLevel)
                            binding!!.percentText.text = getString(R.string.battery_batDefault)
                            // percentText shows the placeholder until estimateBatteryData delivers
                            // a non-null bean, which overwrites it along with the two time fields.
                            viewModel.calculateChargingInfo(bean)
                        }
                        // No estimate is requested here, so the remaining-time and per-percent
                        // fields stay as placeholders unless the estimate stream changes.
                        5 -> {
                            binding!!.batteryView.cancelChargeAnimation()
                            binding!!.statusText.setText(R.string.battery_batCharged)
                            charging = false
                            binding!!.remindTimeTitle.setText(R.string.battery_batUsedLevel)
                            binding!!.percentTitle.text = getString(R.string.battery_batUsedLevelUnit)
                            binding!!.remindTimeText.text = getString(R.string.battery_batDefault)
                            binding!!.onePercentTimeText.text = getString(R.string.battery_batDefault)
                            binding!!.percentText.text = getString(R.string.battery_batDefault)
                        }
                        else -> {
                            binding!!.batteryView.cancelChargeAnimation()
                            binding!!.statusText.setText(R.string.battery_batCharged)
                            charging = false
                            binding!!.remindTimeTitle.setText(R.string.battery_batUsedLevel)
                            binding!!.percentTitle.text = getString(R.string.battery_batUsedLevelUnit)
                            binding!!.remindTimeText.text = getString(R.string.battery_batDefault)
                            binding!!.onePercentTimeText.text = getString(R.string.battery_batDefault)
                            // Unlike status 5, percentText is not reset here, so it keeps its
                            // previous text until an estimate arrives.
                            viewModel.calculateDischargeInfo(bean)
                        }
                    }
                }
            })
        // This observer does not check resumed, so current, voltage and power keep updating
        // whenever this LiveData delivers.
        viewModel.instantBatteryData.observe(
            viewLifecycleOwner,
            CallbackObserver(11) { data ->
                binding!!.minCurrentText.text = getString(
                    R.string.battery_batCurrent, DimenUtil.formatCurrent(
                        data.minCurrent
                    )
                )
                binding!!.maxCurrentText.text = getString(
                    R.string.battery_batCurrent, DimenUtil.formatCurrent(
                        data.maxCurrent
                    )
                )
                binding!!.currentText.text = getString(
                    R.string.battery_batCurrent, DimenUtil.formatCurrent(
                        data.current
                    )
                )
                binding!!.minVoltageText.text = getString(
                    R.string.battery_batVoltage, DimenUtil.formatVoltage(
                        data.minVoltage
                    )
                )
                binding!!.maxVoltageText.text = getString(
                    R.string.battery_batVoltage, DimenUtil.formatVoltage(
                        data.maxVoltage
                    )
                )
                binding!!.voltageText.text = getString(
                    R.string.battery_batVoltage, DimenUtil.formatVoltage(
                        data.voltage
                    )
                )
                binding!!.powerText.text = getString(
                    R.string.battery_batPower, DimenUtil.formatVoltage(
                        data.power
                    )
                )
                // TextUtils.isEmpty treats null as empty. The placeholder is therefore shown when
                // the setting is off, or when cpuInfo is null or "".
                if (AppConfig.isShowCpuInfo() && !TextUtils.isEmpty(data.cpuInfo)) {
                    binding!!.cpuInfoText.text = getString(R.string.battery_batCpuUseFul, data.cpuInfo)
                } else {
                    binding!!.cpuInfoText.text = getString(R.string.battery_batDefault)
                }
            })
        viewModel.estimateBatteryData.observe(
            viewLifecycleOwner,
            CallbackObserver(11) { data: BatteryEstimateBean? ->
                if (data != null) {
                    binding!!.remindTimeText.text = data.remindTimeLeft
                    binding!!.onePercentTimeText.text = data.onePercentCostTime
                    binding!!.percentText.text = data.costTimePercent
                }
            })
        viewModel.fetchBatteryChargeData()
        // Each tappable view gets its own listener, told apart by the index argument: 0 for
        // statusText, 1 for remindInfoView, 2 for cpuInfoView.
        if (binding != null && binding!!.statusText != null) {
            binding!!.statusText.setOnClickListener(
                BatteryCharge2ClickListener(
                    this,
                    0
                )
            )
        }
        if (binding != null && binding!!.remindInfoView != null) {
            binding!!.remindInfoView.setOnClickListener(
                BatteryCharge2ClickListener(
                    this,
                    1
                )
            )
        }
        if (binding != null && binding!!.cpuInfoView != null) {
            binding!!.cpuInfoView.setOnClickListener(
                BatteryCharge2ClickListener(
                    this,
                    2
                )
            )
        }
    }

    /**
     * Callers must update resumed first, because this method only reads it. True restarts fetching
     * and false calls stopTask.
     */
    fun toggleDataFetch() {
        if (resumed) {
            viewModel.fetchBatteryChargeData()
        } else {
            viewModel.stopTask()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        val root = FragmentBatteryChargeBinding.inflate(
            inflater,
            container,
            false
        )
        binding = root
        return root.root
    }

    /**
     * The animations are cancelled and the background resources released before binding is nulled,
     * because both calls reach the views through binding.
     */
    override fun onDestroyView() {
        binding!!.batteryView.cancelAllAnimation()
        binding!!.backgroundView.releaseResource()
        super.onDestroyView()
        binding = null
    }

    /**
     * resumed is cleared before toggleDataFetch runs, so that call takes the stopTask branch.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        binding!!.backgroundView.onFragmentPause()
        toggleDataFetch()
    }

    /**
     * resumed is set before toggleDataFetch runs, so that call restarts fetchBatteryChargeData.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        binding!!.backgroundView.onFragmentOnResume()
        toggleDataFetch()
    }

    /** Read by BatteryCharge2ClickListener when it opens the accelerated-charging screen. */
    fun isCharging(): Boolean = charging

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
