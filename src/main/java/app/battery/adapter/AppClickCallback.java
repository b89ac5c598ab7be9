/*
 * Callback through which a tapped app-usage row hands its entry onward.
 */
package app.battery.adapter;

import hb.online.battery.manager.bean.AppUsageInfo;

public interface AppClickCallback {
    void onAppClick(AppUsageInfo appUsageInfo);
}
