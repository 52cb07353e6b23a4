package com.fensaro.wifitools.wifispot.passwordshow;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

public class InterstitialAds {

    /**
     * Static, so one instance is shared by every activity that calls loadAd or showAd.
     */
    static InterstitialAd interstitialAd;

    public static void loadAd(Context context){
        try {
            // If the constructor throws, the exception is logged and the previous instance is
            // kept.
            interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
            interstitialAd.loadAd();
        }
        catch (Exception e) {e.printStackTrace();}
    }

    public static void showAd(Context context){
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // After show(), a fresh instance replaces the one just used.
            loadAd(context);
        }
    }

}
