/*
 * Plain holder of three text views; TextSizeAdjuster resizes mainText.
 */
package app.battery.adapter;

import android.widget.TextView;

public final class TextViewGroup {
    public TextView mainText;
    public TextView subText;
    public TextView extraText;
}
