// Stand-in for the ad SDK (com.facebook.ads), which no registry here serves in a form a JVM can run
// and whose ad server is out of reach: only what the app calls. Every load fails on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A banner: an empty view, as no ad ever fills it. */
public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        buildLoadAdConfig().load();
    }
}
