package hb.online.battery.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import hb.online.battery.manager.R;
import hb.online.battery.manager.view.WaveProgressView;

/**
 * Views of battery_charge (BatteryChargeFragment): the wave battery and its level, the charge status, the advice
 * action, the detail link, the settings icon and the banner.
 */
public final class BatteryChargeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AdView adView;
    public final ImageView imageView;
    public final TextView textViewAction;
    public final TextView textViewDetail;
    public final TextView textViewLevel;
    public final TextView textViewStatus;
    public final WaveProgressView waveProgressView;

    private BatteryChargeBinding(LinearLayout rootView, AdView adView, ImageView imageView, TextView textViewAction,
            TextView textViewDetail, TextView textViewLevel, TextView textViewStatus, WaveProgressView waveProgressView) {
        this.rootView = rootView;
        this.adView = adView;
        this.imageView = imageView;
        this.textViewAction = textViewAction;
        this.textViewDetail = textViewDetail;
        this.textViewLevel = textViewLevel;
        this.textViewStatus = textViewStatus;
        this.waveProgressView = waveProgressView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BatteryChargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.battery_charge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BatteryChargeBinding bind(View rootView) {
        return new BatteryChargeBinding((LinearLayout) rootView, RequiredViews.find(rootView, R.id.ad_view),
                RequiredViews.find(rootView, R.id.image_view), RequiredViews.find(rootView, R.id.text_view_action),
                RequiredViews.find(rootView, R.id.text_view_detail), RequiredViews.find(rootView, R.id.text_view_level),
                RequiredViews.find(rootView, R.id.text_view_status), RequiredViews.find(rootView, R.id.wave_progress_view));
    }
}
