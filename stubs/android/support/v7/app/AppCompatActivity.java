package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity (not served here): the app's screens use
 * nothing of it beyond the platform Activity.
 */
public class AppCompatActivity extends Activity {
}
