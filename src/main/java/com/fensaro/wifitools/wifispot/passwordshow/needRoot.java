package com.fensaro.wifitools.wifispot.passwordshow;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class needRoot extends AppCompatActivity {

    private AdView topBannerAd;
    private AdView bottomBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_root);

        // Each container gets its own instance because a view can have only one parent. The layout
        // must provide both banner_container and banner_container1.
        topBannerAd =new AdView(this, getString(R.string.admob_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout topBannerContainerLayout = findViewById(R.id.banner_container);
        topBannerContainerLayout.addView(topBannerAd);
        topBannerAd.loadAd();

        bottomBannerAd = new AdView(this,getString(R.string.admob_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout bottomBannerContainerLayout = findViewById(R.id.banner_container1);
        bottomBannerContainerLayout.addView(bottomBannerAd);
        bottomBannerAd.loadAd();

        TextView linkTextView = findViewById(R.id.textView);
        // Making the view clickable and setting LinkMovementMethod lets link spans in the text
        // respond to taps.
        linkTextView.setClickable(true);
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        linkTextView.setText("forum.xda-developers.com");

        TextView linkTextView1 = findViewById(R.id.textView1);
        linkTextView1.setClickable(true);
        linkTextView1.setMovementMethod(LinkMovementMethod.getInstance());
        linkTextView1.setText("wikipedia.org/wiki/Rooting_(Android)");

    }
}
