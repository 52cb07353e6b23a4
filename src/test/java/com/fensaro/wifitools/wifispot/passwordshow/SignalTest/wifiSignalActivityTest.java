package com.fensaro.wifitools.wifispot.passwordshow.SignalTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.fensaro.wifitools.wifispot.passwordshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class wifiSignalActivityTest {

    @Test
    public void eachSignalLevelSetsItsAngleAndLabelAfterThreeSeconds() {
        // Robolectric gives calculateSignalLevel's answer from this percentage: 0.25 is level 1 of 0 to 4.
        float[] levelPercents = {0f, 0.25f, 0.5f, 0.75f, 1f};
        int[] angles = {0, 30, 90, 160, 175};
        String[] labels = {"", "Week", "Fair", "Good", "Excellent"};
        for (int i = 0; i < levelPercents.length; i++) {
            ShadowWifiManager.setSignalLevelInPercent(levelPercents[i]);
            wifiSignalActivity activity = Robolectric.buildActivity(wifiSignalActivity.class).setup().get();
            TextView label = activity.findViewById(R.id.textView2);
            assertEquals(angles[i], (int) ReflectionHelpers.getField(activity.findViewById(R.id.gauge_chart), "angle"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertEquals("", label.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("Signal Strength: " + labels[i], label.getText().toString());
        }
    }
}
