/*
 * Shows how strong the current Wi-Fi connection is, on a gauge chart under a banner ad. onCreate
 * reads the RSSI of the current connection once and sorts it into one of five levels. Each level
 * picks a gauge angle and a label. Three seconds later the label and a hint are written into two
 * text views. Pressing back closes the screen first and then shows an interstitial ad.
 */
package com.fensaro.wifitools.wifispot.passwordshow.SignalTest;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.obnedor.numandroidcharts.ChartData;
import com.obnedor.numandroidcharts.GaugeChart;
import com.fensaro.wifitools.wifispot.passwordshow.InterstitialAds;
import com.fensaro.wifitools.wifispot.passwordshow.R;

import java.util.ArrayList;
import java.util.List;

public class wifiSignalActivity extends AppCompatActivity{
    LinearLayout adLayout;
    TextView signalText,strengthText;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAds.showAd(wifiSignalActivity.this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signalstrength_layout);
        // The banner is added to its container before loadAd, so it has a place in the layout when
        // the ad arrives.
        AdView mAdView=new AdView(this,getString(R.string.admob_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(mAdView);
        mAdView.loadAd();
        signalText=findViewById(R.id.textViewsignal);
        strengthText=findViewById(R.id.textView2);
        adLayout=findViewById(R.id.adlayout);
        GaugeChart gaugeChart = findViewById(R.id.gauge_chart);
        List<ChartData> chartData = new ArrayList<>();

        chartData.add(new ChartData(60f));
        chartData.add(new ChartData(65f));
        chartData.add(new ChartData(55f));

        gaugeChart.setData(chartData);
        // Angle 0 and an empty label are kept when the level is 0, because no branch below matches
        // it.
        gaugeChart.setAngle(0);
        WifiManager wifiManager = (WifiManager) wifiSignalActivity.this.getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int numberOfLevels = 5;
        // With five levels the result lies in 0..4, so level > 3 matches only 4. For example, a
        // level of 2 sets the angle to 90 and the label to Fair.
        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(),
                numberOfLevels);
        String strength="";
        if(level==1) {
            gaugeChart.setAngle(30);
            strength="Week";
        }
        else if(level==2) {
            gaugeChart.setAngle(90);
            strength="Fair";
        }
        else if(level==3) {
            gaugeChart.setAngle(160);
            strength="Good";
        }
        else if(level>3) {
            gaugeChart.setAngle(175);
            strength="Excellent";
        }

        // Copied into a final local so that the anonymous Runnable can capture it.
        final String finalStrength = strength;
        // The Handler is created on the main thread, so the texts are set on the UI thread 3000 ms
        // after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                signalText.setText("*Pleae move around to find the Strongest connection Spot");
                strengthText.setText("Signal Strength: "+ finalStrength);
            }
        }, 3000);
    }
}
