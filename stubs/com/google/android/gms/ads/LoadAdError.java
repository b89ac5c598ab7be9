// Stand-in for AdMob's com.google.android.gms.ads.LoadAdError (not served): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int mCode;
    private final String mMessage;
    private final String mDomain;

    public LoadAdError(int code, String message, String domain) {
        mCode = code;
        mMessage = message;
        mDomain = domain;
    }

    @Override
    public String toString() {
        // Leaves out the Cause and Response Info fields of AdMob's LoadAdError text.
        return "{\"Code\": " + mCode + ", \"Message\": \"" + mMessage + "\", \"Domain\": \"" + mDomain + "\"}";
    }
}
