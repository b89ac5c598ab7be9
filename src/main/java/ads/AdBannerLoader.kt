/*
 * Creates and loads banner ads; every load attaches the failure reporter before the request, so a
 * failed request is reported whichever entry point started it.
 */
package ads

import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import hb.online.battery.manager.ext.AdLoadFailureReporter

/**
 * Loads the banner ads; a failed load is reported through AdLoadFailureReporter.
 */
object AdBannerLoader {
    private const val BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111"

    @JvmStatic
    fun load(adView: AdView) {
        adView.setAdListener(AdLoadFailureReporter())
        adView.loadAd(AdRequest.Builder().build())
    }

    @JvmStatic
    fun loadBanner(adView: AdView) = load(adView)

    /** Puts a new banner into the container and loads it. */
    @JvmStatic
    fun load(container: FrameLayout) {
        // Size and unit id are set before the banner is loaded, and the container is cleared first
        // so repeated calls leave one banner rather than a stack.
        val adView = AdView(container.context)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(BANNER_AD_UNIT_ID)
        container.removeAllViews()
        container.addView(adView)
        load(adView)
    }

    /** The first 8 characters of a (ringtone) name. */
    @JvmStatic
    fun shortenName(name: String): String = name.take(8)
}
