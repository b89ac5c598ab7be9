/*
 * Adjusts a view for window insets by adding an inset amount to a base height and a base top
 * padding. The first constructor takes a date picker, a base height, the view to adjust and a base
 * top padding. g is called for each insets pass and returns the insets unchanged. A second
 * constructor stores an owner, a new SparseArray and two attribute-read integers in the same
 * fields.
 */
package app.ui;

import S.H0_2;
import S.u_2;

import android.util.SparseArray;
import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

import g3.m_2;

public final class DatePickerInsetsListener implements u_2 {
    public final Object title;
    public final int description;
    public final int subtitle;
    public final Object image;

    public DatePickerInsetsListener(MaterialDatePicker materialDatePicker, int headerTextView, View cancelButton, int confirmButton) {
        this.image = materialDatePicker;
        this.description = headerTextView;
        this.title = cancelButton;
        this.subtitle = confirmButton;
    }

    @Override
    public final H0_2 g(View view, H0_2 insets) {
        // Inset amount added below to both the base height and the base top padding.
        int topPadding = insets.a.f(7).b;

        // A negative base height leaves the laid-out height alone; for example, base 56 with inset
        // 24 sets the height to 80.
        if (this.description >= 0) {
            ((View) this.title).getLayoutParams().height = this.description + topPadding;
            ((View) this.title).setLayoutParams(((View) this.title).getLayoutParams());
        }

        View target = (View) this.title;
        // Padding is rebuilt from the base on every call, so repeated passes don't add up; for
        // example, base 16 with inset 24 gives 40, and the other sides keep their values.
        target.setPadding(target.getPaddingLeft(), this.subtitle + topPadding, target.getPaddingRight(), target.getPaddingBottom());

        return insets;
    }


    public DatePickerInsetsListener(m_2 owner, T0.u_2 attributes) {
        this.title = new SparseArray<>();
        this.image = owner;
        this.description = attributes.v(28, 0);
        this.subtitle = attributes.v(52, 0);
    }

}
