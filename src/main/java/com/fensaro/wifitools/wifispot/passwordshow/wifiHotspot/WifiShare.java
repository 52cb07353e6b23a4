/*
 * An activity that shows whether a Wi-Fi hotspot is on and lets a switch turn it on or off through
 * a HotspotManager that this class also listens to. onCreate creates the manager, the banner ad,
 * the progress dialog and the switch, then sets the status text, ripple and switch from the
 * manager's current state. Switch changes call the manager and update the static hotspotRunning
 * flag, the ongoing notification with id 0, the status text and the ripple. Each switch change
 * then runs WaitTask, which holds the shared dialog for seven seconds. onDestroy dismisses the
 * dialog and unregisters from the manager.
 */
package com.fensaro.wifitools.wifispot.passwordshow.wifiHotspot;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.rey.material.widget.Switch;
import com.skyfishjy.library.RippleBackground;
import com.fensaro.wifitools.wifispot.passwordshow.R;
import com.fensaro.wifitools.wifispot.passwordshow.InterstitialAds;
import com.fensaro.wifitools.wifispot.passwordshow.hotspot.HotspotManager;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

@SuppressLint("Registered")
public class WifiShare extends AppCompatActivity implements HotspotManager.HotspotListener {
    /**
     * Set true in onCreate only when the manager reports the hotspot is already enabled at launch.
     */
    public boolean hotspotOn = false;
    com.rey.material.widget.Switch toggleSwitch;
    public TextView statusText;
    public HotspotManager hotspotManager;
    ProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance of this activity and outlives it; it is set true
     * only after a successful enable call, and set false before the disable call is made.
     */
    public static boolean hotspotRunning = false;
    WifiManager wifiManager;

    /**
     * Every listener callback in this class has an empty body, so changes that HotspotManager
     * reports do not reach this screen; the UI follows only the switch and the state read in
     * onCreate.
     */
    @Override
    public void onNetworkStateChanged(NetworkInfo networkState) {
    }


    @Override
    public void onWifiConnected(NetworkInfo networkInfo, WifiInfo wifiInfo) {
    }

    @Override
    public void onRssiChanged(int rssi) {
    }

    @Override
    public void onSupplicantStateChanged(SupplicantState state, int errorCode) {
    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {
    }

    @Override
    public void onSupplicantConnectionChanged(boolean connected) {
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
    public void onWifiStateChanged(int state) {

    }

    // Shows the progress dialog for a few seconds while the hotspot state changes
    public class WaitTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * Runs on the background thread through doInBackground; an interrupt ends the sleep early
         * and is swallowed, so the dialog then closes sooner; the null result goes to
         * onPostExecute.
         */
        protected String pause(String... params) {
            try {
                Thread.sleep(7000);
            } catch (Exception exception) {
            }
            return null;
        }

        /**
         * Reached through onPostExecute on the main thread, after the pause has ended.
         */
        protected void dismissDialog(String str) {
            super.onPostExecute(str);
            progressDialog.dismiss();
        }

        @Override
        protected String doInBackground(String... params) {
            return pause(params);
        }

        @Override
        protected void onPostExecute(String str) {
            dismissDialog(str);
        }
    }

    /**
     * The id must match the one given to notify; the switch's off branch passes 0, the id that
     * showNotification posts with.
     */
    public void cancelNotification(int id) {
        if (Context.NOTIFICATION_SERVICE != null) {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
            nMgr.cancel(id);
        }
    }

    public void showNotification() {
        // Tapping the notification reopens this activity, and CLEAR_TOP with SINGLE_TOP reuses an
        // instance already on top instead of stacking a new one.
        Intent intent = new Intent(getApplicationContext(),WifiShare.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationManager notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The request code is the current time cast to int, so it varies between postings;
        // setOngoing keeps the user from swiping the notification away.
        Notification notification=new Notification.Builder(getApplicationContext())
                .setContentTitle("Wifi Hotspot Enabled")
                .setContentText("")
                .setTicker("Wifi Hotspot is working now")
                .setSmallIcon(R.drawable.hotspotpic)
                .setContentIntent(PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, 0))
                .setOngoing(true).build();
        // Posting again under id 0 replaces the earlier notification instead of adding a second
        // one.
        notificationManager.notify(0,notification);

    }

    @Override
    public void onBackPressed() {
        // With the hotspot on, the task is moved to the back before the interstitial is shown;
        // both branches show the ad and then finish the activity.
        if (hotspotManager.isHotspotEnabled()){
            moveTaskToBack(true);
            InterstitialAds.showAd(this);
        }
        else {
            InterstitialAds.showAd(this);
        }
        ActivityCompat.finishAfterTransition(this);

    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Used only in the switch's off branch, to turn Wi-Fi back on.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        hotspotManager =new HotspotManager(WifiShare.this, this);
        setContentView(R.layout.wifishare_activity);

        // The banner is added to banner_container and loaded at once; its placement id comes from
        // a string resource.
        AdView adView = new AdView(WifiShare.this, getString(R.string.admob_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();


        final RippleBackground rippleBackground=findViewById(R.id.content);
        ImageView imageView=findViewById(R.id.centerImage);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.phone1));


        statusText = findViewById(R.id.textviewstatus);

        // Not cancelable, so the user cannot close it during WaitTask's seven seconds; every
        // WaitTask shows and dismisses this one dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);


        toggleSwitch = findViewById(R.id.switch1);
        statusText.setText("Hotspot Status: Off");
        // The listener is attached only after this block, so setChecked(true) here does not
        // trigger an enable call.
        if (hotspotManager.isHotspotEnabled()) {
            hotspotOn = true;
            statusText.setText("Hotspot Status: On");
            rippleBackground.startRippleAnimation();
            toggleSwitch.setChecked(true);
        }


        toggleSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch aSwitch, boolean isChecked) {
                if (isChecked) {
                    // The flag, notification, status text and ripple show On only once the enable
                    // call has succeeded.
                    try {
                        hotspotManager.enableHotspot();
                        hotspotRunning = true;
                        showNotification();
                        statusText.setText("Hotspot Status: On");
                        rippleBackground.startRippleAnimation();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    // Runs even when the enable call threw, so the dialog still shows for seven
                    // seconds while the status text stays as it was.
                    new WaitTask().execute();
                } else {
                        // Wi-Fi is turned on before the hotspot is disabled, and the flag and
                        // status text read Off before disableHotspot runs, so they stay Off even
                        // if that call throws.
                        wifiManager.setWifiEnabled(true);
                    hotspotRunning = false;
                    statusText.setText("Hotspot Status: Off");
                    try {
                        hotspotManager.disableHotspot(WifiShare.this);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    // Removes the ongoing notification that showNotification posted under id 0.
                    cancelNotification(0);
                    rippleBackground.stopRippleAnimation();
                    new WaitTask().execute();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A wait still running would otherwise dismiss the dialog after its window is gone.
        progressDialog.dismiss();
        try {
            // Any exception from unregister is caught and printed, so teardown of the activity
            // still completes.
            hotspotManager.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
