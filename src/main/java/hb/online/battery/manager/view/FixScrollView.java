/*
 * ScrollView that catches and discards any exception thrown while the base class handles a size
 * change. Such a failure is ignored instead of propagating to the caller.
 */
package hb.online.battery.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FixScrollView extends ScrollView {
    public FixScrollView(Context context) {
        super(context);
    }

    public FixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception e) {
        }
    }
}
