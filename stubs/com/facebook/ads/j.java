package com.facebook.ads;

import android.content.Context;

/**
 * Ad-service stand-in: an interstitial, under the ad SDK's shrunk name. There is no ad network
 * here: loading loads nothing, so b() answers false and c() shows nothing.
 */
public class j {

    public j(Context context, String placementId) {
    }

    /** Loads an ad: nothing is ever loaded. */
    public void a() {
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad, of which there is none. */
    public boolean c() {
        return false;
    }
}
