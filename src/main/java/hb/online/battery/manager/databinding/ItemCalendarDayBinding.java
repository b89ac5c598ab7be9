package hb.online.battery.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import hb.online.battery.manager.R;

/**
 * Views of item_calendar_day (one day cell of the check-in calendar).
 */
public final class ItemCalendarDayBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View bgGreen;
    public final View bgRed;
    public final View bottomIndicator;
    public final View bottomRedIndicator;
    public final TextView countText;
    public final MaterialCardView dayCard;
    public final TextView dayText;

    private ItemCalendarDayBinding(FrameLayout rootView, View bgGreen, View bgRed, View bottomIndicator,
            View bottomRedIndicator, TextView countText, MaterialCardView dayCard, TextView dayText) {
        this.rootView = rootView;
        this.bgGreen = bgGreen;
        this.bgRed = bgRed;
        this.bottomIndicator = bottomIndicator;
        this.bottomRedIndicator = bottomRedIndicator;
        this.countText = countText;
        this.dayCard = dayCard;
        this.dayText = dayText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemCalendarDayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_calendar_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCalendarDayBinding bind(View rootView) {
        return new ItemCalendarDayBinding((FrameLayout) rootView, RequiredViews.find(rootView, R.id.bg_green), RequiredViews.find(rootView, R.id.bg_red),
                RequiredViews.find(rootView, R.id.bottom_indicator), RequiredViews.find(rootView, R.id.bottom_red_indicator),
                RequiredViews.find(rootView, R.id.count_text), RequiredViews.find(rootView, R.id.day_card), RequiredViews.find(rootView, R.id.day_text));
    }
}
