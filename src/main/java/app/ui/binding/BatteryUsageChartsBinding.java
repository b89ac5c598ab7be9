/*
 * Holds direct references to the views of one of two layouts, with no data binding or listeners.
 * Each constructor assigns all 34 final fields from its own parameter list, so one field can refer
 * to a different kind of view depending on which constructor built the object. The fields are
 * declared with broad types such as ViewGroup, View or TextView so that both parameter lists fit.
 * A caller that casts a field back to a specific class must know which constructor was used.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.LineChart;

import hb.online.battery.manager.view.BatteryUsageCardView;
import hb.online.battery.manager.view.FixScrollView;

public final class BatteryUsageChartsBinding {

    /**
     * Every field is final, so each constructor has to assign all of them, and a new field must be
     * added to both constructors.
     */
    public final ConstraintLayout rootView;
    public final TextView androidTitle;
    public final ViewGroup androidBackButton;
    public final LinearLayout batteryIcon;
    public final ViewGroup battery3DBackground;
    public final ViewGroup closeActivityButton;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final ViewGroup itemGroup;
    public final ViewGroup bCard;
    public final TextView sixthText;
    public final FrameLayout scrollContainer;
    public final ViewGroup exceptionalInfo;
    public final ViewGroup firstSection;
    public final TextView seventhText;
    public final ViewGroup secondSection;
    public final TextView eighthText;
    public final ViewGroup thirdSection;
    public final TextView remainingTime;
    public final ViewGroup width0;
    public final ViewGroup width1;
    public final TextView width2;
    public final View width3;
    public final View width4;
    public final View width5;
    public final View width6;
    public final View width7;
    public final View width8;
    public final View container;
    public final View adContainer;
    public final View scrollView;

    /**
     * Card-based form: rootView is the first ConstraintLayout, and most ViewGroup and View fields
     * hold BatteryUsageCardView instances.
     */
    public BatteryUsageChartsBinding(LinearLayout linearLayout, ConstraintLayout constraintLayout, TextView textView, CardView cardView, LinearLayout linearLayout2, BatteryUsageCardView batteryUsageCardView, BatteryUsageCardView batteryUsageCardView2, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, BatteryUsageCardView batteryUsageCardView3, ConstraintLayout constraintLayout2, TextView textView7, BatteryUsageCardView batteryUsageCardView4, BatteryUsageCardView batteryUsageCardView5, ConstraintLayout constraintLayout3, TextView textView8, ConstraintLayout constraintLayout4, TextView textView9, ConstraintLayout constraintLayout5, TextView textView10, BatteryUsageCardView batteryUsageCardView6, BatteryUsageCardView batteryUsageCardView7, TextView textView11, BatteryUsageCardView batteryUsageCardView8, BatteryUsageCardView batteryUsageCardView9, BatteryUsageCardView batteryUsageCardView10, BatteryUsageCardView batteryUsageCardView11, BatteryUsageCardView batteryUsageCardView12, BatteryUsageCardView batteryUsageCardView13, BatteryUsageCardView batteryUsageCardView14, BatteryUsageCardView batteryUsageCardView15, BatteryUsageCardView batteryUsageCardView16) {
        this.rootView = constraintLayout;
        this.androidTitle = textView;
        // androidBackButton holds a CardView here, which fits the ViewGroup type because CardView
        // extends FrameLayout.
        this.androidBackButton = cardView;
        this.batteryIcon = linearLayout2;
        this.battery3DBackground = batteryUsageCardView;
        this.closeActivityButton = batteryUsageCardView2;
        this.firstText = textView2;
        this.secondText = textView3;
        this.thirdText = textView4;
        this.fourthText = textView5;
        this.fifthText = textView6;
        this.itemGroup = batteryUsageCardView3;
        // bCard and the three section fields take ConstraintLayouts 2 to 5, in parameter order.
        this.bCard = constraintLayout2;
        this.sixthText = textView7;
        this.scrollContainer = batteryUsageCardView4;
        this.exceptionalInfo = batteryUsageCardView5;
        this.firstSection = constraintLayout3;
        this.seventhText = textView8;
        this.secondSection = constraintLayout4;
        this.eighthText = textView9;
        this.thirdSection = constraintLayout5;
        this.remainingTime = textView10;
        // From width0 onward, the fields take BatteryUsageCardView parameters 6 to 16 in order;
        // the exception is width2, which takes a TextView.
        this.width0 = batteryUsageCardView6;
        this.width1 = batteryUsageCardView7;
        this.width2 = textView11;
        this.width3 = batteryUsageCardView8;
        this.width4 = batteryUsageCardView9;
        this.width5 = batteryUsageCardView10;
        this.width6 = batteryUsageCardView11;
        this.width7 = batteryUsageCardView12;
        this.width8 = batteryUsageCardView13;
        this.container = batteryUsageCardView14;
        this.adContainer = batteryUsageCardView15;
        this.scrollView = batteryUsageCardView16;
    }

    /**
     * Chart-based form: scrollContainer is a FixScrollView, and six LineChart instances fill
     * exceptionalInfo, the three section fields, width0 and width1. Seven ImageViews fill width5
     * to width8, container, adContainer and scrollView.
     */
    public BatteryUsageChartsBinding(LinearLayout linearLayout, FixScrollView fixScrollView, LineChart lineChart, TextView textView, TextView textView2, LineChart lineChart2, TextView textView3, LineChart lineChart3, TextView textView4, LineChart lineChart4, TextView textView5, LineChart lineChart5, TextView textView6, LinearLayout linearLayout2, ConstraintLayout constraintLayout, LineChart lineChart6, LinearLayout linearLayout3, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, LinearLayout linearLayout7) {
        this.scrollContainer = fixScrollView;
        this.exceptionalInfo = lineChart;
        this.androidTitle = textView;
        this.firstText = textView2;
        this.firstSection = lineChart2;
        this.secondText = textView3;
        this.secondSection = lineChart3;
        this.thirdText = textView4;
        this.thirdSection = lineChart4;
        this.fourthText = textView5;
        this.width0 = lineChart5;
        this.fifthText = textView6;
        // rootView takes the only ConstraintLayout, while batteryIcon, androidBackButton,
        // battery3DBackground, closeActivityButton, itemGroup and bCard take LinearLayouts 2 to 7.
        this.batteryIcon = linearLayout2;
        this.rootView = constraintLayout;
        this.width1 = lineChart6;
        this.androidBackButton = linearLayout3;
        this.width5 = imageView;
        this.width6 = imageView2;
        this.width7 = imageView3;
        this.width8 = imageView4;
        this.container = imageView5;
        this.adContainer = imageView6;
        this.scrollView = imageView7;
        this.battery3DBackground = linearLayout4;
        this.closeActivityButton = linearLayout5;
        this.itemGroup = linearLayout6;
        // The last TextViews fill sixthText through remainingTime and then width2 to width4. So
        // width3 and width4 hold TextViews in this form but cards in the other one.
        this.sixthText = textView7;
        this.seventhText = textView8;
        this.eighthText = textView9;
        this.remainingTime = textView10;
        this.width2 = textView11;
        this.width3 = textView12;
        this.width4 = textView13;
        this.bCard = linearLayout7;
    }
}
