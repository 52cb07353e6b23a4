package com.image.loader.request.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the image loading library's target (not served here): puts a drawable on its
 * ImageView, starting it if it animates.
 */
public class DrawableImageTarget {

    private final ImageView view;

    public DrawableImageTarget(ImageView view) {
        this.view = view;
    }

    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
