package com.image.loader;

import android.app.Activity;
import android.content.Context;

import com.image.loader.request.target.DrawableImageTarget;

/**
 * Stand-in for the image loading library (not served here): loads a drawable resource into a
 * target's ImageView.
 */
public class ImageLoader {

    private final Context context;
    private int resourceId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader withActivity(Activity activity) {
        return new ImageLoader(activity);
    }

    public static ImageLoader withContext(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public void into(DrawableImageTarget target) {
        target.setDrawable(context.getDrawable(resourceId));
    }
}
