package com.fensaro.wifitools.wifispot.passwordshow.wifiHotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.fensaro.wifitools.wifispot.passwordshow.R;
import com.skyfishjy.library.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class WifiShareTest {

    @Test
    public void switchTurnsTheHotspotOnAndOff() {
        WifiShare activity = Robolectric.buildActivity(WifiShare.class).setup().get();
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        TextView status = activity.findViewById(R.id.textviewstatus);
        RippleBackground ripple = activity.findViewById(R.id.content);
        assertEquals("Hotspot Status: Off", status.getText().toString());

        activity.findViewById(R.id.switch1).performClick();
        assertFalse(wifiManager.isWifiEnabled());
        assertEquals("Wifi Hotspot Enabled", shadowOf(notifications.getNotification(0)).getContentTitle().toString());
        assertEquals("Hotspot Status: On", status.getText().toString());
        assertTrue(ripple.isRippleAnimationRunning());

        activity.findViewById(R.id.switch1).performClick();
        assertTrue(wifiManager.isWifiEnabled());
        assertEquals(0, notifications.size());
        assertEquals("Hotspot Status: Off", status.getText().toString());
        assertFalse(ripple.isRippleAnimationRunning());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
