package com.facebook.ads;

/**
 * Ad-service stand-in: a banner size. There is no ad network here.
 */
public class AdSize {
    /**
     * This size has no width or height, unlike the library's banner size, which is 50 high.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
