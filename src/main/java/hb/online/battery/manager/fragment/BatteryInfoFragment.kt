/*
 * Shows battery readings as a grid of cells, with a clickable header and footer around it. Each
 * value of the shared HomeViewModel's batteryInfo clears and refills gridItems, which the adapter
 * displays. The readings decide which cells appear, and saved preferences decide which unit each
 * cell shows. Tapping a cell inverts that cell's unit preference or moves the remaining-charge
 * mode to the next one, then passes the bean back to the view model. The binding exists from
 * onCreateView until onDestroyView, and initData dereferences it with !!, so initData must run
 * while the view exists.
 */
package hb.online.battery.manager.fragment

import android.os.BatteryManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.AdView
import hb.online.battery.manager.databinding.FragmentBatteryInfoBinding
import app.battery.adapter.BatteryGridAdapter
import ads.AdBannerLoader
import config.AppConfig
import hb.online.battery.manager.R
import hb.online.battery.manager.bean.BatterGridBean
import hb.online.battery.manager.bean.BatteryInfoBean
import hb.online.battery.manager.view.AutoGridView
import hb.online.battery.manager.viewmodel.HomeViewModel
import kotlin.random.Random

class BatteryInfoFragment : BaseFragment(), AdapterView.OnItemClickListener {
    private var binding: FragmentBatteryInfoBinding? = null
    private lateinit var viewModel: HomeViewModel
    private var batteryInfo: BatteryInfoBean? = null
    /**
     * The adapter is given this same list, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the grid; onItemClick looks up tapped cells by index in this
     * list.
     */
    private val gridItems = ArrayList<BatterGridBean>()
    private var gridAdapter: BatteryGridAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_battery_info
    }

    override fun initData(rootView: View) {
        // Scoped to the activity, so every fragment of that activity shares the instance; the !!
        // throws if the fragment has no activity.
        viewModel = activity?.let { ViewModelProvider(it).get(HomeViewModel::class.java) }!!

        viewModel.batteryInfo.observe(viewLifecycleOwner, Observer { batteryBeanInfo: BatteryInfoBean ->
            batteryInfo = batteryBeanInfo
            // The new bean is still kept in batteryInfo, but the grid keeps its previous cells.
            if (batteryInfo!!.batChargeCurret1 == getString(R.string.not_changed)) {
                return@Observer
            }
            gridItems.clear()
            val context = requireActivity()

            val capaciyMax = batteryInfo!!.batCapatyCity
            // Capacity in mAh times voltage in mV, divided by 1,000,000, gives Wh, with integer
            // truncation; e.g. 4000 × 3850 = 15,400,000, which gives 15 Wh.
            val energyMax = (capaciyMax * batteryInfo!!.batVoltage2.toInt()) / 1000000
            val capacyPercent = batteryInfo!!.batAviLevel

            // Integer percentages, e.g. 4000 mAh at 85 % gives 3400 mAh, and 15 Wh at 85 % gives
            // 12 Wh (12.75 truncated).
            val capcityLeft = (capaciyMax * capacyPercent) / 100
            val engeryLeft = (energyMax * capacyPercent) / 100
            // The last argument is the cell's unit flag; onItemClick stores its inverse under the
            // same preference key, so each tap switches the unit for the next rebuild.
            val firstItem = BatterGridBean(
                batteryInfo!!.batCapatyCity.toString(),
                energyMax.toString(),
                "mAh",
                "Wh",
                context.getString(R.string.charge_fg_capacity_text),
                AppConfig.prefs?.getBoolean("chargeFgCapatyFlag", true) ?: true
            )
            gridItems.add(firstItem)
            // Remaining display mode: 1 = percent, 2 = capacity left, 3 = energy left
            val currentMode: Int = AppConfig.currentMode()
            // A mode other than 1, 2 or 3 adds no remaining cell.
            if (currentMode == 1) {
                val remainCapatity = BatterGridBean(
                    capacyPercent.toString(),
                    capacyPercent.toString(),
                    "%",
                    "%",
                    context.getString(R.string.charge_remain_ele_text)
                )
                gridItems.add(remainCapatity)
            } else if (currentMode == 2) {
                val remainCapatity = BatterGridBean(
                    capcityLeft.toString(),
                    capcityLeft.toString(),
                    "mAh",
                    "mAh",
                    context.getString(R.string.charge_remain_ele_text)
                )
                gridItems.add(remainCapatity)
            } else if (currentMode == 3
            ) {
                val remainCapatity1 = BatterGridBean(
                    engeryLeft.toString(),
                    engeryLeft.toString(),
                    "Wh",
                    "Wh",
                    context.getString(R.string.charge_remain_ele_text)
                )
                gridItems.add(remainCapatity1)
            }

            val secondItem = BatterGridBean(
                batteryInfo!!.batVoltage1,
                batteryInfo!!.batVoltage2,
                "V",
                "mV",
                context.getString(R.string.charge_fg_volte_text),
                AppConfig.prefs?.getBoolean("chargeFgVolteFlag", true) ?: true
            )
            gridItems.add(secondItem)

            val statusInt = batteryInfo!!.batStatusInt
            // A full battery counts as charging, so it also gets the current, power and
            // charge-type cells.
            val charging = statusInt == BatteryManager.BATTERY_STATUS_CHARGING || batteryInfo!!.batStatusInt == BatteryManager.BATTERY_STATUS_FULL

            // The comma becomes a dot, so "1,25" parses as 1.25; text that is empty or unparsable
            // leaves current at 0.0.
            val currentString = batteryInfo!!.batChargeCurret1.replace(",", ".")
            var current = 0.0
            if (!TextUtils.isEmpty(currentString)) {
                try {
                    current = currentString.toDouble()
                } catch (ignore: NumberFormatException) {
                }
            }

            // A zero or unparsable current hides both the current cell and the power cell.
            val hasCurrent = current != 0.0

            if (hasCurrent) {
                // Both branches read and write the key "ChargeFgCharCurFlag", so the charging and
                // discharging cells share one unit setting and differ only in title.
                if (charging) {
                    val chargingCurrentItem = BatterGridBean(
                        batteryInfo!!.batChargeCurret1,
                        batteryInfo!!.batChargeCurret2,
                        "A",
                        "mA",
                        context.getString(R.string.charge_fg_charcur_text),
                        AppConfig.prefs?.getBoolean("ChargeFgCharCurFlag", true) ?: true
                    )
                    gridItems.add(chargingCurrentItem)
                } else {
                    val dischargingCurrentItem = BatterGridBean(
                        batteryInfo!!.batChargeCurret1,
                        batteryInfo!!.batChargeCurret2,
                        "A",
                        "mA",
                        context.getString(R.string.charge_fg_discharcur_text),
                        AppConfig.prefs?.getBoolean("ChargeFgCharCurFlag", true) ?: true
                    )
                    gridItems.add(dischargingCurrentItem)
                }
            }

            val thirdItem = BatterGridBean(
                batteryInfo!!.batTemp1,
                batteryInfo!!.batTemp2,
                "\u2103",
                "\u2109",
                context.getString(R.string.charge_fg_temp_text),
                AppConfig.prefs?.getBoolean("chargeFgTempFlag", true) ?: true
            )
            gridItems.add(thirdItem)

            // Power is listed only while charging with a nonzero current.
            if (charging && hasCurrent) {
                val forthItem = BatterGridBean(
                    batteryInfo!!.batPower,
                    "W",
                    context.getString(R.string.charge_fg_power_text)
                )
                gridItems.add(forthItem)
            }

            // Cells built from three arguments have a single value and unit, and onItemClick saves
            // no preference for them.
            val fifthItem = BatterGridBean(
                batteryInfo!!.batStatus,
                "",
                context.getString(R.string.charge_fg_charstatus_text)
            )
            gridItems.add(fifthItem)

            if (charging) {
                val chargeType = BatterGridBean(
                    batteryInfo!!.batChargeType,
                    "",
                    context.getString(R.string.charge_fg_chartype_text)
                )
                gridItems.add(chargeType)
            }
            val sixItem = BatterGridBean(
                batteryInfo!!.batHealth,
                "",
                context.getString(R.string.charge_fg_batheath_text)
            )
            gridItems.add(sixItem)

            val seventhItem = BatterGridBean(
                batteryInfo!!.batType,
                "",
                context.getString(R.string.info_header_cell_text4)
            )
            gridItems.add(seventhItem)
            // The ?. makes this do nothing until the adapter is created further down.
            gridAdapter?.notifyDataSetChanged()
        })
        val hostActivity = activity
        if (hostActivity != null) {
            val topView = View.inflate(hostActivity, R.layout.item_battery_header, null)
            if (topView != null) {
                // A header tap is handled with DEFAULT_INDEX, and a footer tap below with 1.
                topView.findViewById<View?>(R.id.text_layout)
                    ?.setOnClickListener(BatteryInfoClickListener(this, DEFAULT_INDEX))
            }
            if (topView != null) {
                topView.findViewById<AdView?>(R.id.banner)?.let { AdBannerLoader.load(it) }
            }
            // The !! throws if the view has already been destroyed.
            binding!!.grid.addHeaderView(topView)
            val bottomView = View.inflate(hostActivity, R.layout.item_battery_footer, null)
            if (bottomView != null) {
                bottomView.findViewById<View?>(R.id.memory_layout)
                    ?.setOnClickListener(BatteryInfoClickListener(this, 1))
            }
            binding!!.grid.addFooterView(bottomView)
            gridAdapter = BatteryGridAdapter(gridItems, hostActivity, DEFAULT_INDEX)
            binding!!.grid.adapter = gridAdapter
            binding!!.grid.setOnItemClickListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_battery_info, container, false)
        // Builds the binding by hand, and like a generated binding it fails at once if the layout
        // has no grid child.
        val grid = ViewBindings.findChildViewById<AutoGridView>(view, R.id.grid)
        if (grid == null) {
            val resourceName = view.resources.getResourceName(R.id.grid)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast requires the layout's root to be a LinearLayout.
        binding = FragmentBatteryInfoBinding(view as LinearLayout, grid)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view; the observer is bound to viewLifecycleOwner,
        // so it stops receiving updates with the view.
        binding = null
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Ignores positions outside gridItems.
        if (position < gridItems.size && position >= 0) {
            val clickItem = gridItems[position]
            val currentTxt = clickItem.textString

            val volteStr = getString(R.string.charge_fg_volte_text)
            val tmpStr = getString(R.string.charge_fg_temp_text)
            val currentStr = getString(R.string.charge_fg_charcur_text)
            val currentStr2 = getString(R.string.charge_fg_discharcur_text)
            val capatityStr = getString(R.string.charge_fg_capacity_text)
            val remainStr = getString(R.string.charge_remain_ele_text)
            val currentFlag = clickItem.showUint1Flag
            val newFlag = !currentFlag
            // Cells are identified by their title text, so each toggling cell needs a distinct
            // title; a cell with any other title changes no preference but still reaches the view
            // model step below.
            if (currentTxt == volteStr) {
                AppConfig.prefs?.edit()?.putBoolean("chargeFgVolteFlag", newFlag)?.apply()
            } else if (currentTxt == tmpStr) {
                AppConfig.prefs?.edit()?.putBoolean("chargeFgTempFlag", newFlag)?.apply()
            } else if (currentTxt == currentStr || currentTxt == currentStr2) {
                AppConfig.prefs?.edit()?.putBoolean("ChargeFgCharCurFlag", newFlag)?.apply()
            } else if (currentTxt == capatityStr) {
                AppConfig.prefs?.edit()?.putBoolean("chargeFgCapatyFlag", newFlag)?.apply()
            } else if (currentTxt == remainStr) {
                // Step to the next remaining display mode, wrapping back to 1 after 3
                var newmode = AppConfig.currentMode() + 1
                AppConfig.prefs?.edit()?.putInt("chargeFgCapatyRemainFlag", newmode)?.apply()
                // If currentMode() now returns 4, as after a tap in mode 3, the mode is reset to
                // 1.
                if (AppConfig.currentMode() == 4) {
                    AppConfig.prefs?.edit()?.putInt("chargeFgCapatyRemainFlag", 1)?.apply()
                }
            }

            if (batteryInfo != null) {
                // The same bean instance goes to viewModel.infoBean with a new random hsCode; the
                // grid reads the preferences only when gridItems is next rebuilt in the observer.
                batteryInfo!!.hsCode = Random.nextInt()
                viewModel.infoBean = batteryInfo
            }
        }

    }

    companion object {
        /**
         * Used both as the adapter's third argument and as the header's click index.
         */
        const val DEFAULT_INDEX = 0
    }
}
