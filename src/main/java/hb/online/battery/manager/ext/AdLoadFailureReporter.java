/*
 * Ad listener that acts only on a failed load, turning the LoadAdError into a RuntimeException
 * recorded in Firebase Crashlytics; the other callbacks just pass to the AdListener defaults.
 */
package hb.online.battery.manager.ext;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * 广告监听器
 */
public final class AdLoadFailureReporter extends AdListener {

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        // The error is wrapped and reported as a non-fatal exception, not thrown.
        RuntimeException exception = new RuntimeException("ads load exception : " + loadAdError);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}
