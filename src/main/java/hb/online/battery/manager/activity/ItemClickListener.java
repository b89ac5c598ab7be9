/*
 * Dispatches list item clicks by type: type 0 treats target as a list of LanguageBean and switches
 * the stored locale key, and any other type hands the click to AlbumsSpinner with target as that
 * spinner.
 */
package hb.online.battery.manager.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import common.BusKeys;
import config.AppConfig;

import hb.online.battery.manager.bean.LanguageBean;
import hb.online.battery.manager.ext.LiveDataBus;
import hb.online.battery.manager.view.spinner.AlbumsSpinner;

import java.util.List;
import java.util.Objects;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final Object target;

    public ItemClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.type) {
            case 0: {
                List list = (List) target;
                LanguageBean bean = (LanguageBean) list.get(position);
                String langueKey = bean.getLangueKey();
                SharedPreferences preferences = (SharedPreferences) AppConfig.INSTANCE.preferences;
                // Missing preferences and an unset key both count as "default", so on first run
                // picking an entry whose key is "default" changes nothing.
                String currentKey = preferences != null ? preferences.getString("localeDefString", "default") : "default";
                // 只有选择了不同的语言才保存并通知切换
                if (!Objects.equals(langueKey, currentKey)) {
                    AppConfig config = AppConfig.INSTANCE;
                    String newKey = bean.getLangueKey();
                    // The write is skipped when preferences are null or the key is null or empty;
                    // the event below is posted either way.
                    if ((SharedPreferences) config.preferences != null && !TextUtils.isEmpty(newKey)) {
                        ((SharedPreferences) config.preferences).edit().putString("localeDefString", newKey).apply();
                    }
                    // LOCALE_CHANGED subscribers get this only when the chosen key differs from
                    // the stored one.
                    LiveDataBus.INSTANCE.with(BusKeys.LOCALE_CHANGED).postValue(0);
                }
                break;
            }
            default:
                AlbumsSpinner.onItemClick((AlbumsSpinner) target, parent, view, position, id);
                break;
        }
    }
}
