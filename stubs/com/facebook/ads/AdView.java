package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Ad-service stand-in: a banner view. There is no ad network here, so a request loads nothing and
 * the banner stays empty.
 */
public class AdView extends View {

    /**
     * The placement id and size are ignored.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** Requests an ad: nothing is ever loaded. */
    public void loadAd() {
    }
}
