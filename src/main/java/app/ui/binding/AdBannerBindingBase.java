/*
 * Keeps the ad banner, list and icon views in final fields, set once from the views a subclass
 * looked up. It gives ViewDataBinding a null binding component and zero observed fields, so
 * nothing here reacts to data changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class AdBannerBindingBase extends ViewDataBinding {
    
    public final AdView adView;
    public final RecyclerView recyclerView;
    public final ImageView iconView;
    
    public AdBannerBindingBase(View view, AdView adView, RecyclerView recyclerView, ImageView iconView) {
        super((Object)null, view, 0);
        this.adView = adView;
        this.recyclerView = recyclerView;
        this.iconView = iconView;
    }
}
