// Stand-in for AdMob's com.google.android.gms.ads.initialization.InitializationStatus (not served): no ad adapters are reported.
package com.google.android.gms.ads.initialization;

/**
 * Lacks AdMob's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
