/*
 * Shows a splash screen that shrinks its logo to nothing over 800 ms while a background thread
 * runs SplashRunnable with code 1. launchRunnable is posted to run after 3 s, and is also posted
 * at once when onInitializationComplete fires while homeLaunched is false and the screen is not
 * finishing. All pending work sits on one main-thread handler, so onDestroy and the initialization
 * callback can drop it with a single removeCallbacksAndMessages(null).
 */
package hb.online.battery.manager.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import common.ViewSizeUpdateListener;
import app.ui.binding.AbstractImageBinding;
import listener.ViewAnimatorListener;
import app.arch.DimenUtil;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends BaseActivity<AbstractImageBinding> implements OnInitializationCompleteListener {

    /**
     * Bound to the main looper, so launchRunnable runs on the UI thread even when the
     * initialization callback arrives on another thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SplashRunnable launchRunnable = new SplashRunnable(this, 0);
    public boolean homeLaunched = false;

    @Override
    public final Class getActivityClass() {
        return SplashActivity.class;
    }

    @Override
    public final int getLayoutId() {
        return 2131427365;
    }

    @Override
    public void initViews() {
        new Thread(new SplashRunnable(this, 1)).start();

        ImageView imageView = getMDataBinding().imageView;

        // Width and height run together from 80 dp, converted to pixels, down to 0 under an
        // accelerating curve, so the shrink speeds up toward the end.
        ValueAnimator widthAnimator = ObjectAnimator.ofInt(imageView, "width", DimenUtil.dpToPx(80), 0);
        widthAnimator.addUpdateListener(new ViewSizeUpdateListener(imageView, 0));

        ValueAnimator heightAnimator = ObjectAnimator.ofInt(imageView, "height", DimenUtil.dpToPx(80), 0);
        heightAnimator.addUpdateListener(new ViewSizeUpdateListener(imageView, 1));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(widthAnimator, heightAnimator);
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new ViewAnimatorListener(imageView, 14));
        animatorSet.start();
        // 开始倒计时，3秒后执行runnable里面的内容
        handler.postDelayed(launchRunnable, 3000L);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the 3 s pass cancels the pending launch of the home screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // While homeLaunched is false, launching happens right away instead of waiting for the 3
        // s timer, unless the user has already left the screen.
        if (!homeLaunched && !isFinishing()) {
            handler.post(launchRunnable);
        } else {
            // Reached once home has launched or the screen is finishing: the pending 3 s launch is
            // dropped and the splash closes.
            handler.removeCallbacksAndMessages(null);
            this.finish();
        }
    }


}
