package com.fensaro.wifitools.wifispot.passwordshow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Wi-Fi networks saved on the device with their passwords. Only root can read the file
 * that holds them, so without root the user is sent to the needRoot screen.
 */
public class MainActivityPassword extends AppCompatActivity {

    static String supplicantConfig = "/data/misc/wifi/wpa_supplicant.conf";
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        adView = new AdView(this, getString(R.string.admob_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // su that can't be run, or that ends in failure, means no root: the needRoot screen explains.
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "cat " + supplicantConfig});
            List<String> networks = readNetworks(new BufferedReader(new InputStreamReader(process.getInputStream())));
            if (process.waitFor() == 0) {
                ListView listView = findViewById(R.id.listView);
                listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, networks));
                return;
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, needRoot.class));
        finish();
    }

    /**
     * One entry for each network={...} block that names an ssid: the ssid and its psk, or "none"
     * for an open network.
     */
    static List<String> readNetworks(BufferedReader reader) throws IOException {
        List<String> networks = new ArrayList<>();
        String ssid = null;
        String psk = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("ssid=")) {
                ssid = unquote(line.substring(5));
            } else if (line.startsWith("psk=")) {
                psk = unquote(line.substring(4));
            } else if (line.equals("}")) {
                if (ssid != null) {
                    networks.add("Wifi: " + ssid + "\nPassword: " + (psk == null ? "none" : psk));
                }
                ssid = null;
                psk = null;
            }
        }
        return networks;
    }

    private static String unquote(String value) {
        return value.length() > 1 && value.startsWith("\"") && value.endsWith("\"") ? value.substring(1, value.length() - 1) : value;
    }
}
