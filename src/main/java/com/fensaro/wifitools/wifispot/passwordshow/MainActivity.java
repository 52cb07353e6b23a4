package com.fensaro.wifitools.wifispot.passwordshow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fensaro.wifitools.wifispot.passwordshow.SignalTest.wifiSignalActivity;
import com.fensaro.wifitools.wifispot.passwordshow.SpeedMeter.wifiSpeedometerActivity;
import com.fensaro.wifitools.wifispot.passwordshow.WifiConnect.Connect;
import com.fensaro.wifitools.wifispot.passwordshow.hotspot.HotspotManager;
import com.fensaro.wifitools.wifispot.passwordshow.wifiHotspot.WifiShare;
import com.fensaro.wifitools.wifispot.passwordshow.wifiSecurityTest.SecurityActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Both HotspotManager callbacks and button clicks arrive here. Only onWifiConnected and
 * onWifiStateChanged do any work.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, HotspotManager.HotspotListener {

    /**
     * Static, so it outlives any one activity instance. Every connection change resets it to an
     * empty string.
     */
    public static String currentSsid;
    /**
     * Static and replaced on every onCreate, so onWifiStateChanged and onDestroy act on whichever
     * instance was created last.
     */
    public static HotspotManager scanner;
    ImageView speedTestButton;
    ImageView signalTestButton;
    ImageView securityTestButton;
    ImageView hotspotButton;
    ImageView passwordButton;
    ImageView connectButton;
    ImageView rateButton;
    ImageView dislikeButton;
    ImageView shareButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    Context context;
    String marketUrlPrefix = "market://details?id=";
    String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    int clickCount = 0;
    String pendingText = "";
    private AdView bannerAd;

    private void initViews() {
        speedTestButton = findViewById(R.id.mSpeedTest);
        signalTestButton = findViewById(R.id.mSignalTest);
        securityTestButton = findViewById(R.id.mSecurityTest);
        hotspotButton = findViewById(R.id.mHotspot);
        passwordButton = findViewById(R.id.paswordview);
        connectButton = findViewById(R.id.mConnect);

        rateButton = findViewById(R.id.rate);
        dislikeButton = findViewById(R.id.dislike);
        shareButton = findViewById(R.id.share);

        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);

        // Opens the "Call_Recording" preferences file in private mode. The editor is created
        // once here and kept for reuse.
        prefs = getSharedPreferences("Call_Recording", MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Must run after initViews, because it dereferences the button fields that initViews assigns.
     */
    private void setListeners() {
        speedTestButton.setOnClickListener(new SpeedTestClickListener());
        signalTestButton.setOnClickListener(new SignalTestClickListener());
        securityTestButton.setOnClickListener(new SecurityTestClickListener());
        hotspotButton.setOnClickListener(new HotspotClickListener());
        passwordButton.setOnClickListener(new PasswordClickListener());
        connectButton.setOnClickListener(new ConnectClickListener());
    }

    @Override
    public void onHotspotStateChanged(int state, int previousState) {

    }

    @Override
    public void onNetworkStateChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onWifiConnected(NetworkInfo networkInfo, WifiInfo mInfo) {
        currentSsid = "";
    }

    @Override
    public void onSupplicantStateChanged(SupplicantState state, int error) {

    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {

    }

    @Override
    public void onSupplicantConnectionChanged(boolean connected) {

    }

    @Override
    public void onRssiChanged(int rssi) {

    }

    /**
     * Retries by calling startScan() again. The reflection exceptions it declares are only logged,
     * so a failed retry has no other effect.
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

    @Override
    public void onWifiEnabled() {

    }

    @Override
    public void onWifiDisabled() {

    }

    @Override
    public void onBackPressed() {
        // showAd does nothing unless an interstitial instance exists and passes its check, so the
        // exit dialog can appear on its own.
        InterstitialAds.showAd(MainActivity.this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and outside taps leave it open. Only Yes, which finishes
        // the activity, or No closes it.
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + getApplicationContext().getPackageName())));
                break;

            case R.id.share:
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                String shareBody = getResources().getString(R.string.app_name) + ":\n" + playStoreUrl + getPackageName();

                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(sharingIntent);
                break;

            case R.id.dislike:
                // Wrapped in try so a failure while building or starting the chooser is logged
                // instead of ending the click handler with an exception.
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "feedback@apps.example", null));
                    String subject = "Feedback";
                    String body = "Write feedback here";
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maindrawer);

        // The view is placed in banner_container before a() is called on it.
        bannerAd = new AdView(this,getString(R.string.admob_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();


        // This activity is passed as both the context and the listener. Reflection failures from
        // startScan() are logged, and onCreate continues either way.
        scanner = new HotspotManager(this, this);
        try {
            scanner.startScan();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        context = this;

        // initViews must come before setListeners; see setListeners.
        initViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregister is caught and logged so teardown still completes.
        try {
            scanner.unregister(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the password screen first, then attempts the interstitial with this activity as the
     * context.
     */
    class PasswordClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {

            startActivity(new Intent(MainActivity.this, MainActivityPassword.class));
            InterstitialAds.showAd(MainActivity.this);
        }
    }

    /**
     * Each of the remaining listeners opens exactly one screen, using the base context.
     */
    class SpeedTestClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            startActivity(new Intent(getBaseContext(), wifiSpeedometerActivity.class));
        }
    }

    class SignalTestClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            startActivity(new Intent(getBaseContext(), wifiSignalActivity.class));
        }
    }

    class SecurityTestClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            startActivity(new Intent(getBaseContext(), SecurityActivity.class));
        }
    }

    class HotspotClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            startActivity(new Intent(getBaseContext(), WifiShare.class));
        }
    }

    class ConnectClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            startActivity(new Intent(getBaseContext(), Connect.class));
        }
    }
}
