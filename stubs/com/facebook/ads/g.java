package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Ad-service stand-in: a banner view, under the ad SDK's shrunk name. There is no ad network
 * here, so a request loads nothing and the banner stays empty.
 */
public class g extends View {

    public g(Context context, String placementId, f size) {
        super(context);
    }

    /** Requests an ad: nothing is ever loaded. */
    public void a() {
    }
}
