/*
 * Update callback for an int animator. On each frame it writes the animated value, in pixels, into
 * the view's width or height and reapplies the layout params so the view lays out again. The
 * animator must produce Integer values and the view must already have layout params; for example,
 * ValueAnimator.ofInt(0, 300) grows the size from 0 to 300 px.
 */
package common;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies an animated int to a view's size: mode 0 sets the width, any other mode the height.
 */
public final class ViewSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int mode;

    public ViewSizeUpdateListener(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int size = (Integer) animation.getAnimatedValue();
        if (mode == 0) {
            layoutParams.width = size;
        } else {
            layoutParams.height = size;
        }
        view.setLayoutParams(layoutParams);
    }
}
