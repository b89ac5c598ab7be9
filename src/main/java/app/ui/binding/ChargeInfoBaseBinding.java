/*
 * Holds the charge info screen's views as final fields, plus the uiRef holder that the subclass's
 * click handling reads. The subclass resolves nine views from the layout and passes them in by
 * position. The parameter order here must therefore line up with the index order the subclass
 * uses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import holder.ChargeInfoUiHolder;

public abstract class ChargeInfoBaseBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The constructor leaves this field null, and it is not final. The subclass's onClick(int)
     * does nothing while it is null.
     */
    public ChargeInfoUiHolder uiRef;

    @NonNull
    public final AdView adView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView actionButton;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout summaryContainer;

    @NonNull
    public final TextView titleText;

    public ChargeInfoBaseBinding(View _root,
                                 AdView adView,
                                 RecyclerView recyclerView,
                                 LinearLayout container,
                                 ImageView backButton,
                                 ImageView actionButton,
                                 FrameLayout adContainer,
                                 ProgressBar progressBar,
                                 LinearLayout summaryContainer,
                                 TextView titleText) {

        // Passes no component and a count of 0 observable fields, since this binding only wires
        // views and listeners.
        super(null, _root, 0);
        this.adView = adView;
        this.recyclerView = recyclerView;
        this.container = container;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.adContainer = adContainer;
        this.progressBar = progressBar;
        this.summaryContainer = summaryContainer;
        this.titleText = titleText;
    }

}
