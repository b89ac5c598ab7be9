package hb.online.battery.manager.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Child lookup of the view bindings in this package: a layout without a required view fails at bind time with the
 * id's name, as generated view bindings do.
 */
final class RequiredViews {
    private RequiredViews() {
    }

    static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
