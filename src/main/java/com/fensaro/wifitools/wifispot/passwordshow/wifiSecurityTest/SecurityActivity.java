/*
 * Runs a simulated network security check screen: the list starts with one fixed entry, and a
 * one-second timer appends one of five step labels each time it finishes, restarting itself until
 * all five are shown. The activity's messages list backs the inner adapter, so adding through the
 * adapter grows that same list. Each row that is drawn gets a green tick from Glide, and once all
 * steps are added, the radar animation is swapped for a final image. Leaving with the back button
 * shows an interstitial ad.
 */
package com.fensaro.wifitools.wifispot.passwordshow.wifiSecurityTest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.fensaro.wifitools.wifispot.passwordshow.InterstitialAds;
import com.fensaro.wifitools.wifispot.passwordshow.R;

import java.util.ArrayList;

public class SecurityActivity extends AppCompatActivity {
    SecurityListAdapter listAdapter;
    ListView listView;
    CountDownTimer countDownTimer;
    /**
     * Number of steps appended so far, from 0 to 5; the adapter reads it to tell when the check is
     * complete.
     */
    int addedCount = 0;
    ImageView animImage;
    public ArrayList<String> messages = new ArrayList<>();
    GlideDrawableImageViewTarget animTarget;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad is requested after super.onBackPressed has already started finishing this
        // activity.
        InterstitialAds.showAd(SecurityActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.securitycheck_layout);
        listView = findViewById(R.id.listView);

        final String[] steps =
                {"Password Encryption", "Clear History", "Wifi Strength Analyzed", "Secured Network", "Protection Status"};


        // The list is cleared so it always starts with exactly one entry before the timed steps
        // are added.
        messages.clear();

        messages.add("Connected to Internet");

        listAdapter = new SecurityListAdapter(this, R.layout.listviewitem, messages);
        listView.setAdapter(listAdapter);

        animImage = findViewById(R.id.imageViewanim);

        animTarget = new GlideDrawableImageViewTarget(animImage);
        Glide.with(this).load(R.drawable.radaranim).into(animTarget);

        // Each time the timer finishes, one more check step is appended and the timer restarts
        countDownTimer = new CountDownTimer(1000, 20) {


            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                try {
                    // With five steps, the finishes at about 1 to 5 seconds add steps 0 to 4,
                    // leaving addedCount at 5. The restart after the fifth step ends in the cancel
                    // branch.
                    if (addedCount < steps.length) {
                        listAdapter.add(steps[addedCount]);
                        listAdapter.notifyDataSetChanged();
                        addedCount++;
                        // The field is already assigned here, because start() returns the timer
                        // before the first onFinish runs on the main thread.
                        countDownTimer.start();
                    } else {
                        countDownTimer.cancel();
                    }

                } catch (Exception ex) {
                    Log.e("Error", "Error: " + ex.toString());
                }
            }
        }.start();

    }

    public class SecurityListAdapter extends ArrayAdapter<String> {

        private int layoutRes;
        private Context context;
        private ArrayList<String> items = new ArrayList<String>();

        /**
         * ArrayAdapter keeps the list it is given as its storage, so add() grows items and
         * items.get sees the new entries.
         */
        public SecurityListAdapter(Context context, int layoutRes, ArrayList<String> items) {
            super(context, layoutRes, items);
            this.layoutRes = layoutRes;
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder item;
            // A new row is inflated only when there is no recycled view. The holder is stored as
            // the tag so that recycled rows can skip the findViewById calls.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutRes, parent, false);
                item = new ItemViewHolder();

                item.label = convertView.findViewById(R.id.tv_dummy);
                item.icon = convertView.findViewById(R.id.img_dummy);
                convertView.setTag(item);
            } else {
                item = (ItemViewHolder) convertView.getTag();
            }
            String sitem = items.get(position);
            // The leading spaces pad the text away from the icon.
            item.label.setText("    " + sitem);


            final GlideDrawableImageViewTarget img = new GlideDrawableImageViewTarget(item.icon);

            Handler handler = new Handler();
            // The zero delay still posts the Glide loads to the main looper, so they run after
            // getView returns.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Glide.with(getContext()).load(R.drawable.greentick).into(img);
                    // Once all steps are listed, the radar animation is replaced by the "all good" image
                    if (addedCount == 5) {
                        Glide.with(getBaseContext()).load(R.drawable.allgood).into(animTarget);
                    }
                }
            }, 0);


            return convertView;
        }

        class ItemViewHolder {
            TextView label;
            ImageView icon;
        }
    }
}
