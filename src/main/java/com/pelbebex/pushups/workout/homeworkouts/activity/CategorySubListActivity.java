/*
 * Shows a scrollable list of either training exercises or foods, chosen by the integer "category"
 * extra: 0 (or no extra) gives exercises, and any other value gives foods. onCreate adds a banner
 * ad, starts loading an interstitial ad and sets up the toolbar, then builds the list from
 * resource arrays and the description arrays in AppContext. Tapping a row opens DetailActivity
 * with that row's Exercise object and its position, then shows the interstitial if it is ready.
 * Both ads are created in onCreate and destroyed in onDestroy, so onDestroy expects onCreate to
 * have run fully.
 */
package com.pelbebex.pushups.workout.homeworkouts.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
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

import java.util.ArrayList;

import unnamed.AppContext;
import unnamed.Exercise;
import unnamed.ExerciseAdapter;
import unnamed.OnItemClickListener;

public class CategorySubListActivity extends AppCompatActivity implements OnItemClickListener {
    public static final String TAG = CategorySubListActivity.class.getSimpleName();
    public ArrayList<Exercise> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public ExerciseAdapter adapter;
    public Intent detailIntent;
    /**
     * Set by loadItems from the intent and read afterwards by setupRecyclerView to pick the
     * toolbar title.
     */
    public int category;
    public InterstitialAd interstitialAd;
    public AdView adView;

    public static String getTag() {
        return TAG;
    }

    /**
     * The listener does nothing, so a failed load only leaves the ad unloaded, and
     * showInterstitialAd() then skips it.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbintertital14));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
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
                       .withAdListener(interstitialAdListener)
                       .build());
    }

    /**
     * loadItems() must run first because it sets category, which the title check below reads. The
     * adapter gets the same items list, so a click position indexes items directly.
     */
    public final void setupRecyclerView() {
        loadItems();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Title and data both follow the same test: 0 means exercises and anything else means
        // foods. For example, a "category" of 1 gives the food title and the food list.
        if (category == 0) {
            getSupportActionBar().setTitle(getResources().getString(R.string.exercise_activity_title));
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.food_activity_title));
        }
        adapter = new ExerciseAdapter(CategorySubListActivity.this, items, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The banner is 50 dp high and is added to the given container.
     */
    public void loadBannerAd(Activity activity, LinearLayout bannerContainer) {
        adView = new AdView(activity, activity.getString(R.string.fb_banner4), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override

            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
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

        adView.buildLoadAdConfig()
                .withAdListener(adListener);
        bannerContainer.addView(adView);
    }

    public void loadItems() {
        // A missing extra falls back to 0, so the screen shows the exercise list by default.
        category = getIntent().getIntExtra("category", 0);
        if (category == 0) {
            TypedArray typedArrayText = getResources().obtainTypedArray(R.array.training_list_title);
            TypedArray typedArrayIcon = getResources().obtainTypedArray(R.array.training_list_icons);
            TypedArray typedArrayAnimation = getResources().obtainTypedArray(R.array.training_list_animation);
            TypedArray typedArrayTime = getResources().obtainTypedArray(R.array.beginners_days_list_time);
            // Every array read by index, including AppContext.trainingDescriptions, must be at least
            // as long as training_list_title.
            for (int i = 0; i < typedArrayText.length(); i++) {
                // Time is read as a plain int with a default of 0, as DaysListActivity reads it.
                items.add(new Exercise("Exercise", typedArrayText.getString(i), AppContext.trainingDescriptions[i], typedArrayIcon.getResourceId(i, -1), typedArrayAnimation.getResourceId(i, -1), typedArrayTime.getInt(i, 0)));
            }
            typedArrayText.recycle();
            typedArrayIcon.recycle();
            typedArrayAnimation.recycle();
            typedArrayTime.recycle();
        } else {
          // Food rows get animation resource 0 and time -1. AppContext.foodDescriptions must be at
          // least as long as food_name, or the indexed read throws.
          TypedArray typedArrayText = getResources().obtainTypedArray(R.array.food_name);
            TypedArray typedArrayIcon = getResources().obtainTypedArray(R.array.food_icons);
            for (int i = 0; i < typedArrayText.length(); i++) {
                items.add(new Exercise("Fruit", typedArrayText.getString(i), AppContext.foodDescriptions[i], typedArrayIcon.getResourceId(i, -1), 0, -1));
            }
            typedArrayText.recycle();
            typedArrayIcon.recycle();
        }
    }

    /**
     * Does nothing if the ad has not loaded yet or has gone invalid, so a click never waits on the
     * ad.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // Do not show the ad if it is already expired or invalidated.
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            // Show the ad
           interstitialAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_sublist_activity);
        loadBannerAd(this, findViewById(R.id.banner_container));
        loadInterstitialAd();
        // setSupportActionBar must come before setupRecyclerView(), which sets the title through
        // getSupportActionBar().
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new NavigationClickListener());
        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        // The ads hold this activity, so they are released with it.
        interstitialAd.destroy();
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A new intent is built on each click, and the Exercise at that index is passed under
        // "object" together with its index. The interstitial is requested after the detail screen
        // starts.
        detailIntent = new Intent(getBaseContext(), DetailActivity.class);
        detailIntent.putExtra("object", items.get(position));
        detailIntent.putExtra("position", position);
        startActivity(detailIntent);
        // Show the interstitial ad
        showInterstitialAd();
    }

    public void onItemLongClick(View view) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed() so the closing animation slides right, the reverse of
        // the slide-left used when this screen opened.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /**
     * Routes the toolbar's up arrow through onBackPressed() so it gets the same slide-right exit.
     */
    public class NavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
}
