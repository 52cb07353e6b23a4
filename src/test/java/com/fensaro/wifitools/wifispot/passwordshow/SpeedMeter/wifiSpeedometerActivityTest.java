package com.fensaro.wifitools.wifispot.passwordshow.SpeedMeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.fensaro.wifitools.wifispot.passwordshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class wifiSpeedometerActivityTest {

    @Test
    public void needleMovesToTheLinkSpeedAfterOneSecond() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setLinkSpeed(54);
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(info);
        View gauge = Robolectric.buildActivity(wifiSpeedometerActivity.class).setup().get().findViewById(R.id.gauge_view);
        assertEquals(0f, (float) ReflectionHelpers.getField(gauge, "targetValue"), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(54f, (float) ReflectionHelpers.getField(gauge, "targetValue"), 0f);
    }
}
