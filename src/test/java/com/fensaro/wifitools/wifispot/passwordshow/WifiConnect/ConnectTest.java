package com.fensaro.wifitools.wifispot.passwordshow.WifiConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaro.wifitools.wifispot.passwordshow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    private WifiManager wifiManager;
    private ShadowWifiManager shadowWifi;
    private Connect connect;

    private static ScanResult scan(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        result.frequency = 2437;
        return result;
    }

    /** Connected to the saved network Home; Home, Office (saved, too far), Cafe and FREE_WIFI_Park in range. */
    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowWifi = shadowOf(wifiManager);
        for (String ssid : new String[]{"Home", "Office"}) {
            WifiConfiguration saved = new WifiConfiguration();
            saved.SSID = "\"" + ssid + "\"";
            wifiManager.addNetwork(saved);
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowWifi.setConnectionInfo(info);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowWifi.setScanResults(Arrays.asList(scan("Home", -50), scan("Cafe", -80), scan("FREE_WIFI_Park", -85), scan("Office", -75)));
        connect = Robolectric.buildActivity(Connect.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < connect.networkList.getAdapter().getCount(); i++) {
            titles.add(((WifiNetworkItem) connect.networkList.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    private View row(String ssid) {
        return connect.networkList.getAdapter().getView(titles().indexOf(ssid), null, connect.networkList);
    }

    private Dialog tap(String ssid) {
        int position = titles().indexOf(ssid);
        connect.networkList.performItemClick(null, position, position);
        return ShadowDialog.getLatestDialog();
    }

    private void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private int signalIcon(String ssid) {
        return shadowOf(((ImageView) row(ssid).findViewById(R.id.imgSignals)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scanListsSavedNetworksAsFreeAndTheRestAsPasswordRequired() {
        assertEquals(Arrays.asList("Free Wifi Available Networks", "Home", "Office", "Password Required Networks", "Cafe", "FREE_WIFI_Park"), titles());
        assertEquals("Free Wifi Available Networks", ((TextView) row("Free Wifi Available Networks").findViewById(R.id.section_header)).getText().toString());
        assertEquals("Connected", ((TextView) row("Home").findViewById(R.id.networkstate)).getText().toString());
        assertEquals("", ((TextView) row("Office").findViewById(R.id.networkstate)).getText().toString());
        assertEquals(R.drawable.excellent, signalIcon("Home"));
        assertEquals(R.drawable.good, signalIcon("Office"));
        assertEquals(R.drawable.fair, signalIcon("Cafe"));
        assertEquals(R.drawable.week, signalIcon("FREE_WIFI_Park"));
    }

    @Test
    public void savedNetworksAreHiddenWhileDisconnected() {
        shadowOf((ConnectivityManager) connect.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        connect.onScanResults(wifiManager.getScanResults());
        assertEquals(Arrays.asList("Password Required Networks", "Cafe", "FREE_WIFI_Park"), titles());
    }

    @Test
    public void passwordRowJoinsWithTheTypedPassword() {
        int saved = wifiManager.getConfiguredNetworks().size();
        Dialog dialog = tap("Cafe");
        assertEquals("Cafe", text(dialog, R.id.alertTitle));
        assertEquals("Enter the Password For Network:", text(dialog, android.R.id.message));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(saved, wifiManager.getConfiguredNetworks().size());
        assertNull(shadowWifi.getLastEnabledNetwork());

        dialog = tap("Cafe");
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("secret");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        WifiConfiguration joined = shadowWifi.getWifiConfiguration(shadowWifi.getLastEnabledNetwork().first);
        assertEquals("\"Cafe\"", joined.SSID);
        assertEquals("\"secret\"", joined.preSharedKey);
        assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
    }

    @Test
    public void freeRowRejoinsItsSavedConfiguration() {
        int saved = wifiManager.getConfiguredNetworks().size();
        Dialog dialog = tap("Office");
        assertEquals(" Wifi Network: Office", text(dialog, android.R.id.message));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowWifi.getLastEnabledNetwork());

        press(tap("Office"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("\"Office\"", shadowWifi.getWifiConfiguration(shadowWifi.getLastEnabledNetwork().first).SSID);
        assertEquals(saved, wifiManager.getConfiguredNetworks().size());
    }

    @Test
    public void signalIconsDrawUnderACommaDecimalLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(R.drawable.excellent, signalIcon("Home"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** As on a device with Wi-Fi off: the saved networks can't be read. */
    @Implements(WifiManager.class)
    public static class WifiOffShadow extends ShadowWifiManager {
        @Implementation
        protected List<WifiConfiguration> getConfiguredNetworks() {
            return isWifiEnabled() ? super.getConfiguredNetworks() : null;
        }
    }

    @Test
    @Config(shadows = WifiOffShadow.class)
    public void scansWithWifiOffListEveryNetworkAsPasswordRequired() {
        shadowOf((ConnectivityManager) connect.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        wifiManager.setWifiEnabled(false);
        connect.onScanResults(wifiManager.getScanResults());
        connect.onScanResults(wifiManager.getScanResults());
        assertEquals(Arrays.asList("Password Required Networks", "Home", "Cafe", "FREE_WIFI_Park", "Office"), titles());
        tap("FREE_WIFI_Park");
        assertNull(shadowWifi.getLastEnabledNetwork());
    }

    @Test
    public void freeWifiRowJoinsAsAnOpenNetworkAndHeadersDoNothing() {
        Dialog progress = ShadowDialog.getLatestDialog();
        assertSame(progress, tap("Password Required Networks"));
        assertNull(shadowWifi.getLastEnabledNetwork());

        tap("FREE_WIFI_Park");
        WifiConfiguration joined = shadowWifi.getWifiConfiguration(shadowWifi.getLastEnabledNetwork().first);
        assertEquals("\"FREE_WIFI_Park\"", joined.SSID);
        assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
    }

    @Test
    public void aNewConnectionRescans() {
        shadowWifi.setScanResults(Arrays.asList(scan("Home", -50), scan("Library", -60)));
        Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        connected.putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        connect.sendBroadcast(connected);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Free Wifi Available Networks", "Home", "Password Required Networks", "Library"), titles());
    }
}
