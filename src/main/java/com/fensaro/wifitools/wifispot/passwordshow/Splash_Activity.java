package com.fensaro.wifitools.wifispot.passwordshow;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.view.WindowManager;

public class Splash_Activity extends Activity {

    /**
     * 6000 ms, so the main screen opens 6 seconds after onCreate.
     */
    private final int splashDelayMillis = 6000;
    int permissionRequestCode = 1;
    Paint paint;
    Handler handler;

    public Splash_Activity() {

        paint = new Paint();
    }

    /**
     * Returns true below API 23, when context or permissions is null, or when the array is empty.
     * Otherwise it is true only if every listed permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        InterstitialAds.loadAd(this);

        String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE};

        // The permission request and the delayed redirect are independent. The timer is posted
        // whether or not a request was made.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, permissionRequestCode);
        }

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Splash_Activity.this, MainActivity.class);
                startActivity(i);
                finish();
                // Runs after finish(), still with this activity as the context.
                InterstitialAds.showAd(Splash_Activity.this);
            }
        }, splashDelayMillis);


    }

    /** Leaving the splash early cancels the pending redirect, so the main screen does not open. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
