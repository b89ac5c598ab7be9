/*
 * Shows a battery summary: a charge animation, the percentage, the remaining capacity, the health,
 * the temperatures, and voltage, current, type and status cards. All of it is filled in from the
 * shared HomeViewModel's batteryInfo each time the value changes. The animation runs only while
 * the fragment is resumed: onResume and onPause set resumed and then call checkStatus. The two
 * buttons pass indexes 0 and 1 to BatteryInfo2ClickListener. The binding exists from onCreateView
 * until onDestroyView.
 */
package hb.online.battery.manager.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.BatteryInfo2Binding
import hb.online.battery.manager.R
import hb.online.battery.manager.bean.BatteryInfoBean
import hb.online.battery.manager.viewmodel.HomeViewModel

class BatteryInfoFragment2 : BaseFragment() {


    private var binding: BatteryInfo2Binding? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_battery_info_2
    }

    /**
     * Written only by onResume and onPause, and read by checkStatus.
     */
    private var resumed: Boolean = false

    override fun initData(rootView: View) {
        binding!!.voltageItem.setTitle(getString(R.string.voltage), R.drawable.ic_title_volt)
        binding!!.currentItem.setTitle(getString(R.string.electric_current), R.drawable.ic_title_current)
        binding!!.typeItem.setTitle(getString(R.string.info_header_cell_text4), R.drawable.ic_title_type)
        binding!!.statusItem.setTitle(getString(R.string.charge_fg_charstatus_text), R.drawable.ic_title_status)
        val activity = requireActivity();

        ViewModelProvider(activity).get(HomeViewModel::class.java).batteryInfo.observe(viewLifecycleOwner, Observer { batteryInfo: BatteryInfoBean ->
            val percent = batteryInfo.batAviLevel
            // Progress is a fraction of 1, so 85 % becomes 0.85.
            binding!!.chargeAnimation.setProgress(percent.toFloat() / 100)
            binding!!.percentText.text = getString(R.string.percent_format, percent)
            // Integer math, e.g. 4000 mAh at 85 % gives 3400, shown as "3400 / 4000 mAh".
            val giveCapatiy = (batteryInfo.batCapatyCity * percent) / 100
            val capatityDesc = "$giveCapatiy / ${batteryInfo.batCapatyCity} mAh"
            binding!!.capacityText.text = capatityDesc
            binding!!.healthText.text = batteryInfo.batHealth;
            binding!!.tempCText.text = "${batteryInfo.batTemp1} °C";
            binding!!.tempFText.text = "${batteryInfo.batTemp2} °F";
            binding!!.voltageItem.setContent("${batteryInfo.batVoltage1} v")
            // This card shows the second current field, labelled in mA.
            binding!!.currentItem.setContent("${batteryInfo.batChargeCurret2} mA")
            binding!!.typeItem.setContent(batteryInfo.batType)
            binding!!.statusItem.setContent(batteryInfo.batStatus)
        })
        binding!!.deviceInfoButton.setOnClickListener(BatteryInfo2ClickListener(this, 0))
        binding!!.settingsButton.setOnClickListener(BatteryInfo2ClickListener(this, 1))
    }

    /**
     * Starts or ends the animation to match resumed, and dereferences the binding with !!.
     */
    private fun checkStatus() {
        if (resumed) {
            binding!!.chargeAnimation.start()
        } else {
            binding!!.chargeAnimation.end()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BatteryInfo2Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onPause() {
        super.onPause()
        resumed = false
        checkStatus()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        checkStatus()
    }

    companion object {
        /** Read (and not used further) by BatteryInfo2ClickListener. */
        const val DEFAULT_INDEX = 0
    }
}
