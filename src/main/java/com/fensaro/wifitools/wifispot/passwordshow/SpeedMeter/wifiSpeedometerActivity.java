/*
 * Shows the current Wi-Fi link speed on a gauge view under a banner ad. onCreate reads the link
 * speed from the connection info once. A one-second countdown then moves the gauge from 0 to that
 * value. Pressing back closes the screen and then shows an interstitial ad.
 */
package com.fensaro.wifitools.wifispot.passwordshow.SpeedMeter;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ntt.customgaugeview.library.GaugeView;
import com.fensaro.wifitools.wifispot.passwordshow.InterstitialAds;
import com.fensaro.wifitools.wifispot.passwordshow.R;

public class wifiSpeedometerActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance and replaced on each onCreate.
     */
    public static WifiManager wifiManager;
    /**
     * Stays 0 when there is no connection info, so the gauge ends at 0. WifiInfo reports the link
     * speed in Mbps.
     */
    int linkSpeed=0;
    private  AdView adView;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAds.showAd(wifiSpeedometerActivity.this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedtest);
        adView=new AdView(this,getString(R.string.admob_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        final GaugeView gaugeView=findViewById(R.id.gauge_view);
        gaugeView.setShowRangeValues(true);
        // Starts at 0 so that the gauge visibly moves to the link speed when the timer ends.
        gaugeView.setTargetValue(0);
        wifiManager=(WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
        assert wifiManager!=null;
        WifiInfo wifiInfo=wifiManager.getConnectionInfo();
            if(wifiInfo!=null)
            {
                linkSpeed=wifiInfo.getLinkSpeed();

            }
        // Runs for 1000 ms with a 2 ms tick interval. onTick does nothing, so only onFinish
        // matters: it shows the speed after one second.
        CountDownTimer countDownTimer=new CountDownTimer(1000,2){
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                gaugeView.setTargetValue(linkSpeed);
            }
        };
        countDownTimer.start();
    }
}
