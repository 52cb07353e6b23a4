/*
 * Drives the WifiShare activity through Robolectric by clicking its hotspot switch, then checks
 * each visible effect: the Wi-Fi state, the posted notification, the status text and the ripple
 * animation. The first test switches on, then off, then backs out and destroys the activity. The
 * second swaps in a WifiManager shadow whose startSoftAp throws, and checks that a refused hotspot
 * leaves the screen, the static hotspotRunning flag and the notifications all showing off.
 */
package com.fensaro.wifitools.wifispot.passwordshow.wifiHotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.fensaro.wifitools.wifispot.passwordshow.R;
import com.skyfishjy.library.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class WifiShareTest {

    @Test
    public void switchTurnsTheHotspotOnAndOff() {
        // setup() runs create, start, resume and visible, so the switch exists and accepts clicks.
        ActivityController<WifiShare> controller = Robolectric.buildActivity(WifiShare.class).setup();
        WifiShare activity = controller.get();
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        TextView status = activity.findViewById(R.id.textviewstatus);
        RippleBackground ripple = activity.findViewById(R.id.content);
        assertEquals("Hotspot Status: Off", status.getText().toString());

        activity.findViewById(R.id.switch1).performClick();
        // Turning the hotspot on is expected to switch ordinary Wi-Fi off, and turning it off is
        // expected to switch Wi-Fi back on.
        assertFalse(wifiManager.isWifiEnabled());
        assertEquals("Wifi Hotspot Enabled", shadowOf(notifications.getNotification(0)).getContentTitle().toString());
        assertEquals("Hotspot Status: On", status.getText().toString());
        assertTrue(ripple.isRippleAnimationRunning());

        activity.findViewById(R.id.switch1).performClick();
        assertTrue(wifiManager.isWifiEnabled());
        // An empty notification list means the hotspot notification was cancelled, not merely
        // replaced.
        assertEquals(0, notifications.size());
        assertEquals("Hotspot Status: Off", status.getText().toString());
        assertFalse(ripple.isRippleAnimationRunning());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // getLatestDialog() is dereferenced here, so the test expects some dialog to have been
        // shown by this point and to be dismissed once the activity is destroyed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** As on a device that refuses the hidden access-point call. */
    @Implements(WifiManager.class)
    public static class RefusingSoftApShadow extends ShadowWifiManager {
        @Implementation
        protected boolean startSoftAp(WifiConfiguration configuration) {
            throw new SecurityException("not allowed");
        }
    }

    /**
     * This shadow applies to this test only, in place of Robolectric's default WifiManager shadow.
     */
    @Test
    @Config(shadows = RefusingSoftApShadow.class)
    public void aRefusedHotspotIsNotShownAsOn() {
        WifiShare activity = Robolectric.buildActivity(WifiShare.class).setup().get();
        activity.findViewById(R.id.switch1).performClick();
        assertEquals("Hotspot Status: Off", ((TextView) activity.findViewById(R.id.textviewstatus)).getText().toString());
        // hotspotRunning is static, so the test reads it from the class rather than from the
        // activity.
        assertFalse(WifiShare.hotspotRunning);
        assertEquals(0, shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
