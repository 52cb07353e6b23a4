package com.fensaro.wifitools.wifispot.passwordshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPasswordTest {

    private static final String CONFIG = "ctrl_interface=/data/misc/wifi/sockets\n"
            + "network={\n\tssid=\"Home\"\n\tpsk=\"secret pass\"\n\tkey_mgmt=WPA-PSK\n}\n"
            + "network={\n\tssid=\"Cafe\"\n\tkey_mgmt=NONE\n}\n";
    private final String defaultConfig = MainActivityPassword.supplicantConfig;

    @After
    public void restoreConfigPath() {
        MainActivityPassword.supplicantConfig = defaultConfig;
    }

    @Test
    public void listsTheSavedNetworksReadWithRoot() throws IOException {
        File config = File.createTempFile("wpa_supplicant", ".conf");
        config.deleteOnExit();
        Files.write(config.toPath(), CONFIG.getBytes());
        MainActivityPassword.supplicantConfig = config.getPath();
        ListView list = Robolectric.buildActivity(MainActivityPassword.class).setup().get().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Wifi: Home\nPassword: secret pass", list.getAdapter().getItem(0));
    }

    @Test
    public void withoutRootItOpensTheRootingNotice() {
        MainActivityPassword.supplicantConfig = "/nonexistent/wpa_supplicant.conf";
        MainActivityPassword activity = Robolectric.buildActivity(MainActivityPassword.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(needRoot.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        needRoot notice = Robolectric.buildActivity(needRoot.class, next).setup().get();
        for (int id : new int[]{R.id.textView, R.id.textView1}) {
            CharSequence link = ((TextView) notice.findViewById(id)).getText();
            assertEquals(1, ((Spanned) link).getSpans(0, link.length(), URLSpan.class).length);
        }
    }

    @Test
    public void readsEachNetworkWithItsPasswordOrNone() throws IOException {
        List<String> networks = MainActivityPassword.readNetworks(new BufferedReader(new StringReader(CONFIG + "}\n")));
        assertEquals(Arrays.asList("Wifi: Home\nPassword: secret pass", "Wifi: Cafe\nPassword: none"), networks);
    }
}
