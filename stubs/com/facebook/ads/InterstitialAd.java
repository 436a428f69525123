// Stand-in for the ad SDK (com.facebook.ads), which no registry here serves in a form a JVM can run
// and whose ad server is out of reach: only what the app calls. Every load fails on the main looper.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public boolean show() {
        return false;
    }
}
