package com.facebook.ads;

/**
 * Ad-service stand-in: a banner size, under the ad SDK's shrunk name. There is no ad network here.
 */
public class f {
    public static final f c = new f();
}
