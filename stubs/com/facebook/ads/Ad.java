// Stand-in for the ad SDK (com.facebook.ads), which no registry here serves in a form a JVM can run
// and whose ad server is out of reach: only what the app calls. Every load fails on the main looper.
package com.facebook.ads;

public interface Ad {
    default LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig(this);
    }

    default void loadAd(LoadAdConfig config) {
        config.load();
    }

    /** The stand-in holds no ad, so there is nothing to release. */
    default void destroy() {
    }
}
