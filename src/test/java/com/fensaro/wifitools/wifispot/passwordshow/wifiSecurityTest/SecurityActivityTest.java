package com.fensaro.wifitools.wifispot.passwordshow.wifiSecurityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.fensaro.wifitools.wifispot.passwordshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fiveTickedStepsThenTheAllGoodImage() {
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        ImageView radar = activity.findViewById(R.id.imageViewanim);
        assertEquals(Arrays.asList("Connected to Internet"), activity.messages);
        assertEquals(R.drawable.radaranim, image(radar));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(4, activity.addedCount);
        assertEquals(R.drawable.radaranim, image(radar));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("Connected to Internet", "Password Encryption", "Clear History", "Wifi Strength Analyzed",
                "Secured Network", "Protection Status"), activity.messages);
        assertEquals(R.drawable.allgood, image(radar));
        ListView list = activity.findViewById(R.id.listView);
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(R.drawable.greentick, image(list.getChildAt(i).findViewById(R.id.img_dummy)));
        }
    }
}
