package pl.droidsonroids.gif;

/**
 * Styleable attribute arrays and indices used by the GIF views.
 */
public final class R {

    public static final class styleable {

        /**
         * Each index is that attribute's position in the GifView array below.
         */
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
        public static final int[] GifTextureView = {2130968897, 2130968921};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = {2130968895, 2130969020};
    }
}
