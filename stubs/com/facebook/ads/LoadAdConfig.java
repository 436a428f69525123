// Stand-in for the ad SDK (com.facebook.ads), which no registry here serves in a form a JVM can run
// and whose ad server is out of reach: only what the app calls. Every load fails on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** The builder and the config of one load: it carries the listener that hears the outcome. */
public class LoadAdConfig {
    private final Ad ad;
    private AdListener listener;

    LoadAdConfig(Ad ad) {
        this.ad = ad;
    }

    public LoadAdConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig build() {
        return this;
    }

    /** With no ad network to ask, each load ends in onError. */
    void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ad, new AdError());
            }
        });
    }
}
