package com.fensaro.wifitools.wifispot.passwordshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.fensaro.wifitools.wifispot.passwordshow.SignalTest.wifiSignalActivity;
import com.fensaro.wifitools.wifispot.passwordshow.SpeedMeter.wifiSpeedometerActivity;
import com.fensaro.wifitools.wifispot.passwordshow.WifiConnect.Connect;
import com.fensaro.wifitools.wifispot.passwordshow.wifiHotspot.WifiShare;
import com.fensaro.wifitools.wifispot.passwordshow.wifiSecurityTest.SecurityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PACKAGE = "com.fensaro.wifitools.wifispot.passwordshow";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theSixButtonsOpenTheirScreens() {
        int[] buttons = {R.id.mSpeedTest, R.id.mSignalTest, R.id.mSecurityTest, R.id.mHotspot, R.id.paswordview, R.id.mConnect};
        Class<?>[] screens = {wifiSpeedometerActivity.class, wifiSignalActivity.class, SecurityActivity.class, WifiShare.class,
                MainActivityPassword.class, Connect.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), click(buttons[i]).getComponent().getClassName());
        }
    }

    @Test
    public void rateOpensTheStorePage() {
        Intent intent = click(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + PACKAGE, intent.getDataString());
    }

    @Test
    public void shareSendsTheAppNameAndStoreLink() {
        Intent intent = click(R.id.share);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("Wifi Tools:\nhttps://play.google.com/store/apps/details?id=" + PACKAGE, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackOpensAnEmailChooser() {
        Intent chooser = click(R.id.dislike);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@apps.example", email.getData().getSchemeSpecificPart());
        assertEquals("Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Write feedback here", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeExiting() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsLoadNothingSoNoInterstitialShows() {
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        InterstitialAds.loadAd(activity);
        Object interstitial = InterstitialAds.interstitialAd;
        InterstitialAds.showAd(activity);
        assertSame(interstitial, InterstitialAds.interstitialAd);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scansOnCreateAndStopsListeningOnDestroy() {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(new ScanResult()));
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals(receivers + 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        controller.destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }
}
