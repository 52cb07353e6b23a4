/*
 * Lists the Wi-Fi networks in range, split into saved networks ("Free Wifi Available Networks")
 * and all others ("Password Required Networks"), and connects to the one that is tapped. onCreate
 * registers a HotspotManager scanner with this activity as listener and starts a scan behind a
 * progress dialog. Each onScanResults reloads the saved configs, rebuilds every list from the
 * scan, adds section headers and sets a new adapter. The Wi-Fi state and connection callbacks
 * start new scans, so the list refreshes. A tap enables a saved config, adds an open config for
 * FREE_WIFI names, or asks for a WPA password.
 */
package com.fensaro.wifitools.wifispot.passwordshow.WifiConnect;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fensaro.wifitools.wifispot.passwordshow.InterstitialAds;
import com.fensaro.wifitools.wifispot.passwordshow.R;
import com.fensaro.wifitools.wifispot.passwordshow.hotspot.HotspotManager;

import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Connect extends AppCompatActivity implements HotspotManager.HotspotListener {
    public ListView networkList;
    /**
     * Static; loadNetworkConfigs sets it again on every scan, and the click handlers use it to
     * connect.
     */
    public static WifiManager wifiManager;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    /**
     * May be replaced by the list that getConfiguredNetworks returns, so a later clear() empties
     * that returned list.
     */
    List<WifiConfiguration> configuredNetworks = new ArrayList<>();
    /**
     * Holds SSIDs in the quoted form of WifiConfiguration.SSID, so they can be matched against
     * quoted scan names.
     */
    List<String> configuredSsids = new ArrayList<>();
    WifiNetworkAdapter adapter;
    WifiConfiguration selectedConfig;
    public static HotspotManager scanner;
    Context context;
    public static boolean wifiConnected = false;
    public ArrayList<ScanResult> scanResults = new ArrayList<>();
    public ArrayList<String> quotedSsids = new ArrayList<>();
    /**
     * Saved configs that are in range. It is filled only while connected, and the Connect dialog
     * searches it.
     */
    List<WifiConfiguration> matchingConfigs = new ArrayList<>();
    public static String pendingSsid;
    public boolean pendingFlag = false;
    /**
     * freeScanResults and freeSsids hold the saved networks in range. freeSsids, in plain form,
     * decides which dialog a tap opens.
     */
    public ArrayList<ScanResult> freeScanResults = new ArrayList<ScanResult>();
    public ArrayList<String> freeSsids = new ArrayList<>();
    /**
     * The rows the adapter shows, including headers once addSectionHeaders has run, so click
     * positions index into it directly.
     */
    ArrayList<WifiNetworkItem> listItems = new ArrayList<>();
    AdView adView;
    ProgressDialog progressDialog;
    /**
     * Starts as the whole scan; saved networks are then removed, so what remains becomes the
     * password-required rows.
     */
    public ArrayList<ScanResult> passwordScanResults = new ArrayList<ScanResult>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAds.showAd(Connect.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_layout);
        adView=new AdView(this,getString(R.string.admob_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ");
        progressDialog.setCancelable(false);
        context = Connect.this;
        // The lists are cleared in the same way as in onScanResults, so each starts empty.
        freeSsids.clear();
        matchingConfigs.clear();
        scanResults.clear();
        freeScanResults.clear();
        quotedSsids.clear();
        passwordScanResults.clear();
        listItems.clear();
        scanner = new HotspotManager(context, Connect.this);
        try {
            // Reflection failures from startScan are only logged; the dialog then stays up until
            // some later scan delivers results.
            scanner.startScan();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // The dialog cannot be cancelled by the user; it is closed only by the first
        // onScanResults.
        progressDialog.show();
        networkList = findViewById(R.id.listViewfree);
        networkList.setOnItemClickListener(new NetworkItemClickListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any failure while unregistering is logged, so it does not stop the activity from
            // being destroyed.
            scanner.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // Must run first so that wifiConnected, configuredSsids and configuredNetworks match the
        // current state before this scan is sorted.
        loadNetworkConfigs();
        freeSsids.clear();
        matchingConfigs.clear();
        this.scanResults.clear();
        freeScanResults.clear();
        quotedSsids.clear();
        passwordScanResults.clear();
        listItems.clear();
        for (ScanResult result :
                scanResults) {
            // For example, Home becomes "Home" with quotes, the form WifiConfiguration.SSID uses.
            String quotedSsid = "\"" + result.SSID + "\"";
            this.scanResults.add(result);
            quotedSsids.add(quotedSsid);
            passwordScanResults.add(result);
            Log.d("scanresult", result.SSID + " " + result + " " + quotedSsid);
            if (wifiConnected) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                String s = info.getSSID();
                // getSSID returns the name in quotes, and the substring removes the first and last
                // characters: "Home" becomes Home.
                Log.d("wificonnected", s.substring(1, s.length() - 1));
                // A case-insensitive match marks the row as Connected.
                boolean status = result.SSID.equalsIgnoreCase(s.substring(1, s.length() - 1));
                if (configuredSsids.contains(quotedSsid)) {
                    passwordScanResults.remove(result);
                    freeScanResults.add(result);
                    freeSsids.add(result.SSID);
                    listItems.add(new WifiNetworkItem(result.SSID, "Free Wifi Available Networks", status));
                }
                // Runs once per scan result while quotedSsids is still growing, so a config can be
                // added more than once; the Connect dialog stops at the first match.
                for (WifiConfiguration config :
                        configuredNetworks) { // saved networks that are currently in range
                    if (quotedSsids.contains(config.SSID)) {
                        matchingConfigs.add(config);
                    }
                }
            } else {
                // While not connected, saved networks leave the password list and are not added to
                // the free list, so they are not shown at all.
                if (configuredSsids.contains(quotedSsid)) {
                    passwordScanResults.remove(result);
                }
            }
        }
        // The password-required rows use the two-argument constructor, so their connected flag is
        // false.
        Iterator<ScanResult> iterator = passwordScanResults.iterator();
        while (iterator.hasNext()) {
            listItems.add(new WifiNetworkItem(iterator.next().SSID, "Password Required Networks"));
        }
        listItems = addSectionHeaders(listItems);

        // A new adapter is built over the reassigned listItems, so the adapter and the click
        // listener use the same list.
        adapter = new WifiNetworkAdapter(context, listItems);
        networkList.setAdapter(adapter);
    }

    /**
     * Builds one row per item and inflates a new view on every call, without reusing convertView.
     */
    public class WifiNetworkAdapter extends ArrayAdapter<WifiNetworkItem> {
        LayoutInflater inflater;
        String connectedSsid;

        public WifiNetworkAdapter(Context context, ArrayList<WifiNetworkItem> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            connectedSsid = info.getSSID();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final WifiNetworkItem item = getItem(position);
            // Header rows use their own layout and show the group key as their title.
            if (item.isSectionHeader()) {
                convertView = inflater.inflate(R.layout.section_header, null);
                convertView.setClickable(false);
                ((TextView) convertView.findViewById(R.id.section_header)).setText(item.getTitle());
            } else {
                convertView = inflater.inflate(R.layout.layout, null);
                TextView topTextView = convertView.findViewById(R.id.networkstate);
                TextView networkName = convertView.findViewById(R.id.networkname);
                networkName.setText(item.getTitle());
                if (item.isConnected()) {
                    topTextView.setText("Connected");
                    Log.d("connected", String.valueOf(item.isConnected()));
                }
                ImageView imgSignal = convertView.findViewById(R.id.imgSignals);
                ImageView imgWifi = convertView.findViewById(R.id.wifi_icon);
                imgWifi.setImageDrawable(getResources().getDrawable(R.drawable.wifiobject));
                // Row titles come from the same scan, so a network row finds its scan result by
                // name.
                ScanResult result=findScanResult(item.getTitle());
                // The US locale forces a '.' decimal separator, so Float.parseFloat can read the
                // text back in any device locale.
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                String distance = df.format(estimateDistance(result.level, result.frequency));

                float currentValue= Float.parseFloat(distance);
                // Reads the distance as metres: under 40 is excellent, 40 to 60 good, under 100
                // fair, and anything further uses the week drawable.
                if(currentValue<40)
                    imgSignal.setImageDrawable(getResources().getDrawable(R.drawable.excellent));
                else if(currentValue<=60) {
                    imgSignal.setImageDrawable(getResources().getDrawable(R.drawable.good));
                }
                else if(currentValue<100) {
                    imgSignal.setImageDrawable(getResources().getDrawable(R.drawable.fair));
                }
                else if(currentValue<160) {
                    imgSignal.setImageDrawable(getResources().getDrawable(R.drawable.week));
                }
                else{
                    imgSignal.setImageDrawable(getResources().getDrawable(R.drawable.week));
                }
            }
            return convertView;
        }

        /**
         * Free-space path loss solved for distance in metres, with frequency in MHz. At -60 dBm on
         * 2412 MHz: (27.55 - 67.65 + 60) / 20 = 0.995, and 10^0.995 ≈ 9.9 m. At -80 dBm the same
         * steps give ≈ 98.9 m.
         */
        public double estimateDistance(double levelInDb, double freqInMHz) {
            double exp = (27.55 - (20 * Math.log10(freqInMHz)) + Math.abs(levelInDb)) / 20.0;
            return Math.pow(10.0, exp);
        }
    }

    /**
     * Matches names without regard to case and keeps the last match, so among several access
     * points with one name the last in scan order wins. Returns null when nothing matches.
     */
    public ScanResult findScanResult(String ssid) {
        ScanResult ssidResult = null;
        for (ScanResult scanResult :
                scanResults) {
            if (scanResult.SSID.equalsIgnoreCase(ssid)) {
                ssidResult = scanResult;
            }
        }
        return ssidResult;
    }

    @Override
    public void onWifiEnabled() {

    }

    @Override
    public void onWifiDisabled() {

    }

    @Override
    public void onHotspotStateChanged(int state, int previousState) {

    }

    @Override
    public void onSupplicantConnectionChanged(boolean connected) {
    }

    /**
     * Scans again so that the Connected label moves to the new network.
     */
    @Override
    public void onWifiConnected(final NetworkInfo info, final WifiInfo wifiInfo) {
        try {
            scanner.startScan();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        pendingSsid = "";
    }

    @Override
    public void onNetworkStateChanged(NetworkInfo info) {
    }

    @Override
    public void onSupplicantStateChanged(SupplicantState supState, int error) {
    }

    @Override
    public void onRssiChanged(int rssi) {
    }

    /**
     * Any Wi-Fi state change starts a scan, so the list follows Wi-Fi being switched on or off.
     */
    @Override
    public void onWifiStateChanged(int state) {
        try {
            scanner.startScan();

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the static wifiManager, the wifiConnected flag, and the quoted SSIDs of saved
     * networks. While Wi-Fi is off the saved networks can't be read, and both lists stay empty.
     */
    public void loadNetworkConfigs() {
        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        configuredNetworks.clear();
        configuredSsids.clear();
        // Get all network info
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // wifiConnected is static and decides whether onScanResults builds the free section at
        // all.
        if (networkInfo.isConnected()) {
            wifiConnected = true;
        } else {
            wifiConnected = false;
        }
        // Any exception is swallowed, so the lists keep whatever was added before it.
        try {
            List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
            if (saved != null) {
                configuredNetworks = saved;
            }
            for (WifiConfiguration config :
                    configuredNetworks) {
                configuredSsids.add(config.SSID);
            }
        } catch (Exception e) {
        }
    }

    class NetworkItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header titles are the group keys, so the check on the next line matches by title and
            // ignores header rows.
            String ssid = listItems.get(position).getTitle();
            if (ssid.equalsIgnoreCase("Free Wifi Available Networks") || ssid.equalsIgnoreCase("Password Required Networks")) {

            } else if (ssid.startsWith("FREE_WIFI") && !freeSsids.contains(ssid)) {
                WifiConfiguration conf = new WifiConfiguration();
                conf.SSID = "\"" + ssid + "\"";
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiManager.addNetwork(conf);
                // The id of the added config is found by searching the saved list for the quoted
                // name; enableNetwork with true connects to the first match.
                List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                // While Wi-Fi is off the saved networks can't be read, and nothing is enabled.
                if (list == null) {
                    return;
                }
                for (WifiConfiguration config : list) {
                    if (config.SSID != null && config.SSID.equals("\"" + ssid + "\"")) {
                        wifiManager.disconnect();
                        wifiManager.enableNetwork(config.networkId, true);
                        wifiManager.reconnect();
                        break;
                    }
                }
            } else {
                // The name is a saved network in range, so its stored config in matchingConfigs is
                // used.
                if (freeSsids.contains(ssid)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(" Wifi Network: " + ssid);
                    builder.setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            for (WifiConfiguration configToCheck :
                                    matchingConfigs) {
                                if (configToCheck.SSID.equalsIgnoreCase("\"" + ssid + "\"")) {
                                    selectedConfig = configToCheck;
                                    wifiManager.disconnect();
                                    // The stored config is enabled by its id; its key is not
                                    // readable, so it is not added again.
                                    int netId = selectedConfig.networkId;
                                    // A networkId of -1 marks a config without a valid id, so
                                    // nothing is enabled.
                                    if (netId > -1) {
                                        wifiManager.enableNetwork(netId, true);
                                        wifiManager.reconnect();
                                    }
                                    break;
                                }
                            }
                        }
                    });
                    builder.setNegativeButton("Back", new BackClickListener());
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final EditText inputField = new EditText(context);
                    builder.setTitle(ssid);
                    builder.setMessage("Enter the Password For Network:");
                    builder.setView(inputField);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Builds a WPA/WPA2-PSK config that allows TKIP and CCMP. The
                            // passphrase is quoted, the form WifiConfiguration expects for a text
                            // key.
                            WifiConfiguration conf = new WifiConfiguration();
                            conf.SSID = "\"" + ssid + "\"";
                            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                            conf.preSharedKey = "\"" + inputField.getText().toString() + "\"";
                            conf.status = WifiConfiguration.Status.ENABLED;
                            int networkId = wifiManager.addNetwork(conf);
                            // Turns Wi-Fi on if it is off; otherwise it first leaves the current
                            // network before enabling the new one.
                            if (wifiManager.isWifiEnabled()) {
                                wifiManager.disconnect();
                            } else {
                                wifiManager.setWifiEnabled(true);
                            }
                            wifiManager.enableNetwork(networkId, true);
                            wifiManager.reconnect();
                        }
                    });
                    builder.setNegativeButton("No", new Connect.NetworkItemClickListener.CancelClickListener());
                    builder.show();
                }
            }
        }


        /**
         * Does nothing; the dialog closes on its own when a button is pressed.
         */
        class BackClickListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }

        class CancelClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }
    }

    /**
     * Sorts items in place by group key. "Free Wifi Available Networks" sorts before "Password
     * Required Networks", so the free section comes first. A header is inserted wherever the key
     * changes.
     */
    private ArrayList<WifiNetworkItem> addSectionHeaders(ArrayList<WifiNetworkItem> items) {
        ArrayList<WifiNetworkItem> itemsWithHeaders = new ArrayList<>();
        Collections.sort(items);
        String currentKey = "";
        for (int i = 0; i < items.size(); i++) {
            // Compares references: each group key comes from one string literal, and literals are
            // interned, so equal keys are the same object.
            if (currentKey != items.get(i).getGroupKey()) {
                // Headers get a null group key, so the finished list must not be sorted again.
                WifiNetworkItem network = new WifiNetworkItem(items.get(i).getGroupKey(), null);
                network.markSectionHeader();
                itemsWithHeaders.add(network);
                currentKey = items.get(i).getGroupKey();
            }
            itemsWithHeaders.add(items.get(i));
        }
        return itemsWithHeaders;
    }
}
