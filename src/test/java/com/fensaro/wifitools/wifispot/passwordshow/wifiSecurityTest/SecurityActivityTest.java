/*
 * Tests SecurityActivity's timed check. It starts with one message and adds five more as simulated
 * time passes. It then swaps the radar animation for the all-good image and marks each list row
 * with a green tick. Images reach the views through Glide loads that finish off the main thread,
 * so the helpers poll the main looper and compare the shown image with the decoded resource by
 * their centre pixels.
 */
package com.fensaro.wifitools.wifispot.passwordshow.wifiSecurityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.fensaro.wifitools.wifispot.passwordshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    /**
     * The centre pixel serves as a cheap fingerprint: for a 100 by 60 bitmap it is the pixel at
     * (50, 30). Two images with the same centre colour cannot be told apart.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The image the view shows; while a new image cross-fades in, the new one. */
    private static Drawable shown(ImageView view) {
        Drawable shown = view.getDrawable();
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        // getCurrent() unwraps container drawables to the one they currently display.
        return shown == null ? null : shown.getCurrent();
    }

    /** Lets the image loader's background loads finish and reach the view, until it shows the image. */
    private static boolean shows(ImageView view, int image) throws InterruptedException {
        int expected = centre(BitmapFactory.decodeResource(view.getResources(), image));
        // The loop gives up after 500 rounds with a 10 ms sleep in each, about five seconds of
        // real time, and then returns false.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown(view) instanceof GlideBitmapDrawable && centre(((GlideBitmapDrawable) shown(view)).getBitmap()) == expected) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void fiveTickedStepsThenTheAllGoodImage() throws InterruptedException {
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        ImageView radar = activity.findViewById(R.id.imageViewanim);
        assertEquals(Arrays.asList("Connected to Internet"), activity.messages);
        assertTrue(shows(radar, R.drawable.radaranim));

        // idleFor advances the paused main looper's clock and runs the timed tasks that fall due
        // within those four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(4, activity.addedCount);
        assertTrue(shows(radar, R.drawable.radaranim));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("Connected to Internet", "Password Encryption", "Clear History", "Wifi Strength Analyzed",
                "Secured Network", "Protection Status"), activity.messages);
        assertTrue(shows(radar, R.drawable.allgood));
        ListView list = activity.findViewById(R.id.listView);
        // Without at least one row, the tick loop below would pass without checking anything.
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(shows(list.getChildAt(i).findViewById(R.id.img_dummy), R.drawable.greentick));
        }
    }
}
