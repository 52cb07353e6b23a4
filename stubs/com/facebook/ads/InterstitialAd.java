package com.facebook.ads;

import android.content.Context;

/**
 * Ad-service stand-in: an interstitial. There is no ad network here: loading loads nothing, so
 * isAdLoaded() answers false and show() shows nothing.
 */
public class InterstitialAd {

    /**
     * The context and placement id are ignored.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** Loads an ad: nothing is ever loaded. */
    public void loadAd() {
    }

    /** Whether an ad is loaded. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad, of which there is none. */
    public boolean show() {
        return false;
    }
}
