// Stand-in for the ad SDK (com.facebook.ads), which no registry here serves in a form a JVM can run
// and whose ad server is out of reach: only what the app calls. Every load fails on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
