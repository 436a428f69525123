/*
 * Lists the exercises of one workout, received under the "object" intent extra, in a vertical
 * RecyclerView through ExerciseAdapter, and starts that workout. onCreate begins loading an
 * interstitial before it reads the workout, then builds the toolbar, list and start button, and
 * finally adds a banner to the banner container. The start button forwards the same workout to
 * StartExerciseActivity, finishes this screen and then shows the interstitial only if it has
 * loaded by then. onDestroy releases both ads, so it relies on onCreate having created them.
 */
package com.pelbebex.pushups.workout.homeworkouts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbebex.pushups.workout.homeworkouts.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.ExerciseAdapter;
import unnamed.Workout;

public class ExerciseListActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ExerciseAdapter adapter;
    public Button startButton;
    public Workout workout;

    /**
     * Created and loaded in loadInterstitialAd, shown at most once when the start button is
     * tapped, and destroyed in onDestroy.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created in loadBannerAd and destroyed in onDestroy.
     */
    public AdView adView;

    public static final String TAG = ExerciseListActivity.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * Creates the interstitial and starts loading it. Every callback does nothing, so a
     * failed load leaves the ad unloaded and showInterstitialAd then does nothing.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbintertital4));
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    /**
     * The ad is shown only when it exists, has finished loading and has not been invalidated; in
     * every other case the tap goes on without an ad.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            // Show the ad
            interstitialAd.show();
        }
    }

    /**
     * The next activity is started and this one finished before the transition is set, because
     * overridePendingTransition applies to the startActivity or finish call just made; the
     * interstitial is shown last.
     */
    public class StartExerciseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ExerciseListActivity.this, StartExerciseActivity.class);
            // The workout is passed on under the same "object" key that StartExerciseActivity
            // reads.
            intent.putExtra("object", workout);
            startActivity(intent);
            finish();

            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            showInterstitialAd();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duration);


        // Loading starts here so the ad has the whole time the user spends on the list to finish
        // before the start button can show it.
        loadInterstitialAd();
        if (this.getIntent().getParcelableExtra("object") != null) {
            workout = this.getIntent().getParcelableExtra("object");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        // Fixed size tells the RecyclerView that adapter changes do not change its own size, so it
        // can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getSupportActionBar().setTitle(getResources().getString(R.string.exercise_activity_title));
        // The adapter gets the workout as read above; if the extra was missing it gets null.
        adapter = new ExerciseAdapter(this, workout);
        recyclerView.setAdapter(adapter);
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new StartExerciseClickListener());
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        loadBannerAd(this, bannerContainer);
    }

    @Override
    public void onDestroy() {
        // The ads hold this activity, so they are released with it.
        interstitialAd.destroy();
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Creates a 90 dp tall banner, starts loading it without a config, and adds the view to the
     * container at once, so it takes its place in the layout while the ad loads.
     */
    public void loadBannerAd(Activity activity, LinearLayout bannerContainer) {
        adView = new AdView(activity, activity.getString(R.string.fb_banner2), AdSize.BANNER_HEIGHT_90);

        adView.loadAd();

        adView.buildLoadAdConfig().withAdListener(new AdListener() {

            public void onAdClicked(Ad ad) {

            }

            public void onError(Ad ad, AdError adError) {

            }

            public void onAdLoaded(Ad ad) {

            }

            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerContainer.addView(adView);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back like the system key; the superclass result is returned for every item,
        // home included.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
