package hb.online.battery.manager.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.ui.binding.BatteryUsageChartsBinding
import format.DurationFormatter
import hb.online.battery.manager.R
import hb.online.battery.manager.bean.usetime.PredicationUseTime
import hb.online.battery.manager.view.BatteryUsageCardView
import hb.online.battery.manager.viewmodel.BatteryDataViewModel

/**
 * Page 3 of the home screen: how long the current charge lasts for sixteen uses (the minutes
 * BatteryDataViewModel predicts from the latest level and the design capacity), with links to
 * accelerated charging and the battery reminders.
 */
class BatteryPredictionFragment : BaseFragment() {

    private var binding: BatteryUsageChartsBinding? = null
    private lateinit var viewModel: BatteryDataViewModel

    override fun getLayoutId(): Int = R.layout.fragment_battery_prediction

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(getLayoutId(), container, false) as LinearLayout
        fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // The card constructor of the binding; its arguments in the order it declares them.
        binding = BatteryUsageChartsBinding(
            root, find<ConstraintLayout>(R.id.prediction_header), find<TextView>(R.id.prediction_title),
            find<CardView>(R.id.prediction_action_card), find<LinearLayout>(R.id.prediction_actions),
            find<BatteryUsageCardView>(R.id.card_3d_games), find<BatteryUsageCardView>(R.id.card_video_recording),
            find<TextView>(R.id.prediction_summary), find<TextView>(R.id.prediction_accelerate), find<TextView>(R.id.prediction_remind),
            find<TextView>(R.id.prediction_games_title), find<TextView>(R.id.prediction_everyday_title),
            find<BatteryUsageCardView>(R.id.card_hotspot), find<ConstraintLayout>(R.id.tip_brightness_panel), find<TextView>(R.id.tip_brightness_text),
            find<BatteryUsageCardView>(R.id.card_navigation), find<BatteryUsageCardView>(R.id.card_video_call),
            find<ConstraintLayout>(R.id.tip_apps_panel), find<TextView>(R.id.tip_apps_text), find<ConstraintLayout>(R.id.tip_radios_panel), find<TextView>(R.id.tip_radios_text),
            find<ConstraintLayout>(R.id.tip_heat_panel), find<TextView>(R.id.tip_heat_text),
            find<BatteryUsageCardView>(R.id.card_video_playback), find<BatteryUsageCardView>(R.id.card_social), find<TextView>(R.id.prediction_scenes_title),
            find<BatteryUsageCardView>(R.id.card_photo), find<BatteryUsageCardView>(R.id.card_music), find<BatteryUsageCardView>(R.id.card_documents), find<BatteryUsageCardView>(R.id.card_voice_call),
            find<BatteryUsageCardView>(R.id.card_reading), find<BatteryUsageCardView>(R.id.card_outside), find<BatteryUsageCardView>(R.id.card_work),
            find<BatteryUsageCardView>(R.id.card_entertainment), find<BatteryUsageCardView>(R.id.card_home)
        )
        return root
    }

    override fun initData(rootView: View) {
        viewModel = ViewModelProvider(requireActivity())[BatteryDataViewModel::class.java]
        viewModel.getMTimePredicationObserver().observe(viewLifecycleOwner) { time -> showPrediction(time) }
        binding!!.secondText.setOnClickListener(BatteryPredictionClickListener(this, 0))
        binding!!.thirdText.setOnClickListener(BatteryPredictionClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // The level may have changed since the page was last shown.
        viewModel.gotoLoadBatteryPredictionData()
    }

    private fun showPrediction(time: PredicationUseTime) {
        val b = binding ?: return
        val cards = listOf(
            b.battery3DBackground to time._3dTime, b.closeActivityButton to time.videoRecordTime,
            b.itemGroup to time.hotShare, b.scrollContainer to time.mapGuide,
            b.exceptionalInfo to time.videoCalling, b.width0 to time.videoPlaying,
            b.width1 to time.socialPlaying, b.width3 to time.takingPhoto,
            b.width4 to time.musicPlaying, b.width5 to time.documentEdit,
            b.width6 to time.voiceCalling, b.width7 to time.reading,
            b.width8 to time.outsidePredication, b.container to time.workPredication,
            b.adContainer to time.entertainmentPredication, b.scrollView to time.homePredication
        )
        for ((card, minutes) in cards) {
            (card as BatteryUsageCardView).setAllData(DurationFormatter.formatDuration(minutes * 60_000L), minutes)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /** Read (and not used further) by BatteryPredictionClickListener. */
        const val NO_VALUE = 0
    }
}
