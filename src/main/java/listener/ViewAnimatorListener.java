package listener;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the animated view once its animation has ended. kind is the merged-class selector of the
 * caller; this class has one.
 */
public final class ViewAnimatorListener implements Animator.AnimatorListener {
    public final View view;
    public final int kind;

    public ViewAnimatorListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
