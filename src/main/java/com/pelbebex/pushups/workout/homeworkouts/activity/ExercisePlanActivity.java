/*
 * Lets the user choose a beginner or an advanced plan. onCreate starts loading one interstitial
 * per plan, each under its own placement string, and opens the "day_complete_time" preferences. A
 * choice first empties that preferences file, then stores the plan name under "day_workout_plan",
 * opens DaysListActivity, finishes this screen and shows the interstitial paired with that plan if
 * it is ready. StartExerciseActivity writes workout completion flags to the same file, so choosing
 * a plan here wipes that progress.
 */
package com.pelbebex.pushups.workout.homeworkouts.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelbebex.pushups.workout.homeworkouts.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class ExercisePlanActivity extends AppCompatActivity {

    /**
     * Opened in onCreate on the "day_complete_time" file, the same file StartExerciseActivity
     * writes completion flags to.
     */
    public SharedPreferences preferences;
    /**
     * One editor is kept for the activity's life and reused by both plan listeners.
     */
    public SharedPreferences.Editor preferencesEditor;

    // UI Element
    public Button beginnerPlanButton,

    advancePlanButton;
    //ad elements
    public InterstitialAd beginnerInterstitial;
    /**
     * Paired with the advanced plan; the beginner field above is paired with the beginner plan.
     */
    public InterstitialAd advancedInterstitial;
    public static final String TAG = ExercisePlanActivity.class.getSimpleName();


    /**
     * Returns the simple class name kept in TAG.
     */
    public static String getTag() {
        return TAG;
    }


    /**
     * Loads the interstitial shown after choosing the advanced plan. Callbacks do nothing, so a
     * failed load just leaves the ad unloaded.
     */
    public void loadAdvancedInterstitial() {
        advancedInterstitial = new InterstitialAd(this, getResources().getString(R.string.fbintertital4));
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

        advancedInterstitial.loadAd(
                advancedInterstitial.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    /**
     * Works like loadAdvancedInterstitial but loads a different placement string, and its
     * callbacks also do nothing.
     */
    public void loadBeginnerInterstitial() {
        beginnerInterstitial = new InterstitialAd(this, getResources().getString(R.string.fbintertital1));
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

        beginnerInterstitial.loadAd(
                beginnerInterstitial.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    /**
     * Shows the advanced ad only when it exists, has finished loading and is still valid;
     * otherwise nothing happens.
     */
    public final void showAdvancedInterstitial() {
        if (advancedInterstitial != null && advancedInterstitial.isAdLoaded()) {
            if (advancedInterstitial.isAdInvalidated()) {
                return;
            }
            // Show the ad
            advancedInterstitial.show();
        }
    }

    /**
     * Same checks as showAdvancedInterstitial, applied to the beginner ad.
     */
    public final void showBeginnerInterstitial() {
        if (beginnerInterstitial != null && beginnerInterstitial.isAdLoaded()) {
            if (beginnerInterstitial.isAdInvalidated()) {
                return;
            }
            // Show the ad
            beginnerInterstitial.show();
        }
    }

    /**
     * clear().apply() empties the whole preferences file first, and the put plus commit then write
     * the single plan entry. After a beginner choice the file holds only day_workout_plan =
     * "Beginners Plan", so every completion flag stored earlier is gone.
     */
    public class BeginnerPlanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            preferencesEditor.clear().apply();
            preferencesEditor.putString("day_workout_plan", "Beginners Plan");
            preferencesEditor.commit();

            startActivity(new Intent(ExercisePlanActivity.this, DaysListActivity.class));
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            finish();
            showBeginnerInterstitial();
        }
    }

    /**
     * Same steps as the beginner listener, but it stores "Advanced Plan" and shows the advanced
     * interstitial.
     */
    public class AdvancedPlanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            preferencesEditor.clear().apply();
            preferencesEditor.putString("day_workout_plan", "Advanced Plan");
            preferencesEditor.commit();

            startActivity(new Intent(ExercisePlanActivity.this, DaysListActivity.class));
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            finish();
            showAdvancedInterstitial();
        }
    }


    /**
     * Both ads start loading before the layout is wired, and they can be shown only if they finish
     * loading before the user taps a plan.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_plan);


        loadAdvancedInterstitial();
        loadBeginnerInterstitial();
        // The editor is taken once here, and the plan listeners depend on it being set before any
        // tap.
        preferences = this.getSharedPreferences("day_complete_time", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Exercise Plan");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        beginnerPlanButton = findViewById(R.id.beginner_plan);
        advancePlanButton = findViewById(R.id.advance_plan);

        beginnerPlanButton.setOnClickListener(new BeginnerPlanClickListener());

        advancePlanButton.setOnClickListener(new AdvancedPlanClickListener());

    }

    /**
     * Both interstitials hold this activity, so both are released with it; this relies on onCreate
     * having created them.
     */
    @Override
    public void onDestroy() {
        // The ads hold this activity, so they are released with it.
        beginnerInterstitial.destroy();
        advancedInterstitial.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen directly instead of going through onBackPressed.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
