package hb.online.battery.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import hb.online.battery.manager.R;

/**
 * View binding of item_calendar_day: one day cell of the check-in calendar (CalendarAdapter).
 */
public final class ItemCalendarDayBinding implements ViewBinding {
    public final FrameLayout root;
    public final View bgGreen;
    public final View bgRed;
    public final View bottomIndicator;
    public final View bottomRedIndicator;
    public final TextView countText;
    public final MaterialCardView dayCard;
    public final TextView dayText;

    private ItemCalendarDayBinding(FrameLayout root, View bgGreen, View bgRed, View bottomIndicator,
                                   View bottomRedIndicator, TextView countText, MaterialCardView dayCard,
                                   TextView dayText) {
        this.root = root;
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
        return root;
    }

    public static ItemCalendarDayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_calendar_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCalendarDayBinding bind(View root) {
        int id = R.id.bg_green;
        View bgGreen = ViewBindings.findChildViewById(root, id);
        if (bgGreen != null) {
            id = R.id.bg_red;
            View bgRed = ViewBindings.findChildViewById(root, id);
            if (bgRed != null) {
                id = R.id.bottom_indicator;
                View bottomIndicator = ViewBindings.findChildViewById(root, id);
                if (bottomIndicator != null) {
                    id = R.id.bottom_red_indicator;
                    View bottomRedIndicator = ViewBindings.findChildViewById(root, id);
                    if (bottomRedIndicator != null) {
                        id = R.id.count_text;
                        TextView countText = ViewBindings.findChildViewById(root, id);
                        if (countText != null) {
                            id = R.id.day_card;
                            MaterialCardView dayCard = ViewBindings.findChildViewById(root, id);
                            if (dayCard != null) {
                                id = R.id.day_text;
                                TextView dayText = ViewBindings.findChildViewById(root, id);
                                if (dayText != null) {
                                    return new ItemCalendarDayBinding((FrameLayout) root, bgGreen, bgRed,
                                            bottomIndicator, bottomRedIndicator, countText, dayCard, dayText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
