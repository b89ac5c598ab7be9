/*
 * Shows the battery level, a wave animation and charge status from the activity-wide
 * HomeViewModel. Each batteryCharge update is cached as a copy, but the views change only while
 * the fragment is resumed. onResume and onPause flip isResumed and call updateWaveProgress. On
 * resume it passes the cached bean back to the view model and starts the wave; on pause it ends
 * the wave. The binding exists only between onCreateView and onDestroyView, and every !! relies on
 * that.
 */
package hb.online.battery.manager.fragment

import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ads.AdBannerLoader
import hb.online.battery.manager.R
import hb.online.battery.manager.activity.CallbackObserver
import hb.online.battery.manager.bean.BatteryChargeBean
import hb.online.battery.manager.databinding.BatteryChargeBinding
import hb.online.battery.manager.viewmodel.HomeViewModel

class BatteryChargeFragment : BaseFragment() {

    private var _binding: BatteryChargeBinding? = null
    private val binding get() = _binding

    private lateinit var viewModel: HomeViewModel

    /**
     * Set only in onResume and onPause, and it gates all view updates from the observer.
     */
    private var isResumed = false
    private var chargeBean: BatteryChargeBean? = null

    /**
     * Exposed as a plain field; true only after the last resumed update reported
     * BATTERY_STATUS_CHARGING.
     */
    @JvmField
    var isCharging: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.battery_charge
    }

    override fun initData(rootView: View) {
        // Scoped to the activity, so this view model is shared with other fragments of the same
        // activity.
        viewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        viewModel.batteryCharge.observe(viewLifecycleOwner, CallbackObserver(10) {
            // The copy is stored even while paused, so updateWaveProgress has the latest state on
            // resume.
            chargeBean = it.copy()
            if (isResumed) {
                val batteryProgress: Int = it.batLevel
                // A level of 0 keeps the previous text. Progress is a fraction, so 57 becomes
                // 0.57.
                if (batteryProgress > 0) {
                    binding!!.textViewLevel.text = batteryProgress.toString()
                }
                val progress = batteryProgress / 100f

                if (it.batChargeStatus != BatteryManager.BATTERY_STATUS_CHARGING) {
                    binding!!.waveProgressView.cancelChargeAnimation()
                    binding!!.waveProgressView.setProgress(progress)
                } else {
                    binding!!.waveProgressView.setChargeAnimation(progress)
                }

                when (it.batChargeStatus) {
                    BatteryManager.BATTERY_STATUS_CHARGING -> {
                        // Treated as seconds. For example, 5400 gives tot 1 and min 30, and
                        // countMinutes 31 selects the hours-and-minutes text. Minutes are always
                        // rounded up by one, so 3600 reads as 1 h 1 min. From 3 to 24 hours only
                        // hours are shown, and above 24 hours the text says analyzing.
                        val timeLeft = it.batRemainTime
                        if (timeLeft > 0) {
                            val statusStr: String
                            val tot = timeLeft / 3600
                            val min = (timeLeft % 3600) / 60
                            val countMinutes: Int = min + 1
                            if (tot > 24) {
                                statusStr = getString(R.string.charge_analyzing)
                            } else if (tot == 0) {
                                val resourcesString = getString(R.string.info_header_char_remtxt_m)
                                statusStr = String.format(resourcesString, countMinutes)
                            } else if (tot == 1 || tot == 2) {
                                val resourcesString = getString(R.string.info_header_char_remtxt_hm)
                                statusStr = String.format(resourcesString, tot, countMinutes)
                            } else {
                                val resourcesString = getString(R.string.info_header_char_remtxt_h)
                                statusStr = String.format(resourcesString, tot)
                            }
                            binding!!.textViewStatus.text = statusStr
                        } else {
                            // A non-positive remaining time shows the analyzing text.
                            binding!!.textViewStatus.text = getString(R.string.charge_analyzing)
                        }
                        binding!!.textViewAction.setText(R.string.charge_reduce_temp)
                        isCharging = true
                    }
                    BatteryManager.BATTERY_STATUS_FULL -> {
                        binding!!.textViewStatus.text = getString(R.string.charge_fully)
                        binding!!.textViewAction.setText(R.string.charge_action_normal)
                        isCharging = false
                    }
                    else -> {
                        binding!!.textViewStatus.text = getString(R.string.charge_not_charging)
                        binding!!.textViewAction.setText(R.string.charge_action_normal)
                        isCharging = false
                    }
                }
            }
        })

        // The three listeners differ only in the integer passed with the fragment.
        binding?.textViewAction?.setOnClickListener(BatteryChargeClickListener(this, 0))
        binding?.textViewDetail?.setOnClickListener(BatteryChargeClickListener(this, 1))
        binding?.imageView?.setOnClickListener(BatteryChargeClickListener(this, 2))
        AdBannerLoader.load(binding!!.adView)
    }

    private fun updateWaveProgress() {
        if (isResumed) {
            chargeBean?.also {
                // The cached bean goes back to the view model through setChargeBean; nothing is
                // sent before the first update arrives.
                viewModel.setChargeBean(it)
            }
            binding!!.waveProgressView.start()
        } else {
            binding!!.waveProgressView.end()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BatteryChargeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no view references after the view is destroyed; later !!
        // access would throw.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        updateWaveProgress()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        updateWaveProgress()
    }

    companion object {
        const val STATE_NONE = 0
    }
}
