/*
 * Binds an inflated ad banner layout to its views. The constructor looks up views by id into a
 * five-slot array, passes slots 4, 3 and 1 to AdBannerBindingBase as the ad, list and icon views,
 * marks the binding dirty and requests a rebind. The dirty flag is the only state. executeBindings
 * clears it and hasPendingBindings reads it, each under the binding's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public final class AdBannerBinding extends AdBannerBindingBase {
    
    /**
     * Keys are view ids and values are the slot each found view takes in the array from
     * mapBindings. The values run 1 to 4, so slot 0 is free for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    /**
     * Starts with every bit set, so the binding counts as pending before the constructor narrows
     * the flag.
     */
    public long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(2131231081, 1);
        sViewsWithIds.put(2131231236, 2);
        sViewsWithIds.put(2131230921, 3);
        sViewsWithIds.put(2131230803, 4);
    }
    
    public AdBannerBinding(View view) {
        // The array length is 5: the root at slot 0 plus the four mapped slots.
        this(view, mapBindings(view, 5, sViewsWithIds));
    }
    
    private AdBannerBinding(View view, Object[] bindings) {
        super(view, (AdView)bindings[4], (RecyclerView)bindings[3], (ImageView)bindings[1]);
        TextView boundView2 = (TextView)bindings[2];
        LinearLayout root = (LinearLayout)bindings[0];
        root.setTag((Object)null);
        this.setRootTag(view);
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        
        // The scheduled pass ends in executeBindings, which sets the flag back to 0.
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }
    
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
        
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
