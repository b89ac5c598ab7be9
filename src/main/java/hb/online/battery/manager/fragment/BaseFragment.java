/*
 * Base for fragments that inflate the layout given by getLayoutId, then call initViews and
 * initData on the created view, in that order. It also fixes AutoSize adaptation to a 667 dp
 * height and offers helpers for a theme colour and for starting activities.
 */
package hb.online.battery.manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import hb.online.battery.manager.R;

import androidx.fragment.app.Fragment;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment implements CustomAdapt{
    
    public abstract int getLayoutId();
    
    public void initViews(final View rootView) {
    
    }
    
    public void initData(final View rootView) {
    
    }
    
    @Override
    public final boolean isBaseOnWidth() {
        return false;
    }
    
    @Override
    public final float getSizeInDp() {
        return 667;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds the returned
        // view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }
    
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        initViews(rootView);
        initData(rootView);
    }
    
    // always resolves the same theme attribute; the argument is not used
    public final int getThemeAttrValue(final int resId) {
        TypedValue typedValue = new TypedValue();
        requireContext().getTheme().resolveAttribute(R.attr.text_color, typedValue, true);
        return typedValue.data;
    }
    
    public final void openActivity(final Class cls) {
        // getActivity is null when the fragment is not attached, and in that case nothing is
        // started.
        final Context context = getActivity();
        if (context != null) {
            context.startActivity(new Intent(context, cls));
        }
    }
}
