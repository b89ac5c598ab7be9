/*
 * A menu screen whose rows each open another screen. initData registers this fragment as the click
 * listener for six rows, and onClick chooses what to do from the clicked view's id. The
 * active-apps row opens only when the usage-access app-op is allowed. Otherwise it shows
 * PermissionAskFragment with this fragment as its listener, so the user's choice returns through
 * onSelected, which opens the system usage-access settings.
 */
package hb.online.battery.manager.fragment

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.RelativeLayout
import hb.online.battery.manager.R
import hb.online.battery.manager.activity.ActiveAppUI
import hb.online.battery.manager.activity.MoreActivity
import hb.online.battery.manager.activity.RemindingUI
import hb.online.battery.manager.activity.SettingUI

class BatteryMoreFragment : BaseFragment(), View.OnClickListener, PermissionChoiceListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Each lookup uses a safe call, so a row missing from the layout is skipped instead of
     * failing. All rows share one listener, which is why onClick has to dispatch on view.id.
     */
    override fun initData(rootView: View) {
        rootView.findViewById<RelativeLayout>(R.id.ry_active_app)?.setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.ry_appdetails)?.setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.ry_about_us)?.setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.rlTime)?.setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.rlFeedBack)?.setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.rlSetting)?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlFeedBack -> {
                openActivity(RemindingUI::class.java)
            }

            // MoreActivity receives an int extra under the key "tag" with value 1.
            // overridePendingTransition(0, 0) turns off the transition animation and only has
            // effect when called right after startActivity. A failed launch is printed, not
            // rethrown.
            R.id.rlTime -> {
                var i = Intent(activity, MoreActivity::class.java)
                val b = Bundle()
                b.putInt("tag", 1)
                i.putExtras(b)
                try {
                    activity?.let {
                        it.startActivity(i)
                        it.overridePendingTransition(0, 0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.rlSetting -> {
                openActivity(SettingUI::class.java)
            }

            // This row opens the system battery usage screen through ACTION_POWER_USAGE_SUMMARY.
            // If no activity handles that action, the exception is caught and printed.
            R.id.ry_about_us -> {
                try {
                    activity?.startActivity(
                        Intent(
                            Intent.ACTION_POWER_USAGE_SUMMARY
                        )
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            // When access is missing, the dialog is shown instead of ActiveAppUI. The user has to
            // grant access and tap again to get through.
            R.id.ry_active_app -> {
                if (hasUsageStatsPermission()) {
                    openActivity(ActiveAppUI::class.java)
                } else {
                    var dialogFragment = PermissionAskFragment()
                    dialogFragment.listener = this
                    dialogFragment.show(parentFragmentManager, "permission_ask_fragment")
                }
            }
        }
    }

    /**
     * The value of which is ignored, so every selection opens usage-access settings with a
     * package: URI for this app. If activity is null, the URI gets an empty package name and
     * startActivity is skipped by the safe call.
     */
    override fun onSelected(which: Int) {
        try {
            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            intent.data = Uri.fromParts("package", activity?.packageName ?: "", null)
            activity?.startActivity(intent)
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * checkOpNoThrow returns a mode rather than throwing. Only MODE_ALLOWED counts as granted, so
     * MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all return false.
     */
    fun hasUsageStatsPermission(): Boolean {
        val appOps = context?.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode =
            appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), activity?.packageName?: "")
        return mode == AppOpsManager.MODE_ALLOWED
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
