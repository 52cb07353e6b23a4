package com.fensaro.wifitools.wifispot.passwordshow.hotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Hands the platform's Wi-Fi broadcasts on to a listener, and drives scans and the access point.
 * The access point is reached through WifiManager's hidden methods, found by reflection.
 */
public class HotspotManager {

    /** WifiManager's hidden access-point broadcast and its extras. */
    private static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    private static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    private static final String EXTRA_PREVIOUS_WIFI_AP_STATE = "previous_wifi_state";

    public interface HotspotListener {
        void onHotspotStateChanged(int state, int previousState);

        void onNetworkStateChanged(NetworkInfo info);

        void onWifiConnected(NetworkInfo info, WifiInfo wifiInfo);

        void onSupplicantStateChanged(SupplicantState state, int error);

        void onScanResults(List<ScanResult> scanResults);

        void onSupplicantConnectionChanged(boolean connected);

        void onRssiChanged(int rssi);

        void onWifiStateChanged(int state);

        void onWifiEnabled();

        void onWifiDisabled();
    }

    private final WifiManager wifiManager;
    private final HotspotListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                listener.onWifiStateChanged(state);
                if (state == WifiManager.WIFI_STATE_ENABLED) {
                    listener.onWifiEnabled();
                } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                    listener.onWifiDisabled();
                }
            } else if (WIFI_AP_STATE_CHANGED_ACTION.equals(action)) {
                listener.onHotspotStateChanged(intent.getIntExtra(EXTRA_WIFI_AP_STATE, 0),
                        intent.getIntExtra(EXTRA_PREVIOUS_WIFI_AP_STATE, 0));
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                listener.onNetworkStateChanged(info);
                if (info != null && info.isConnected()) {
                    listener.onWifiConnected(info, wifiManager.getConnectionInfo());
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                listener.onSupplicantStateChanged(intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE),
                        intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0));
            } else if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
                listener.onSupplicantConnectionChanged(intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false));
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                listener.onRssiChanged(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0));
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                listener.onScanResults(wifiManager.getScanResults());
            }
        }
    };

    public HotspotManager(Context context, HotspotListener listener) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WIFI_AP_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(receiver, filter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }

    public void startScan() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        wifiManager.startScan();
    }

    public boolean isHotspotEnabled() {
        try {
            return (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** Turns Wi-Fi off, then starts the access point with its saved configuration. */
    public void enableHotspot() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        wifiManager.setWifiEnabled(false);
        WifiManager.class.getMethod("startSoftAp", WifiConfiguration.class).invoke(wifiManager, (WifiConfiguration) null);
    }

    public void disableHotspot(Context context) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        WifiManager.class.getMethod("stopSoftAp").invoke(wifiManager);
    }
}
