package com.pelbebex.pushups.workout.homeworkouts.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbebex.pushups.workout.homeworkouts.R;
import com.pelbebex.pushups.workout.homeworkouts.service.AlarmReceiver;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppContext;
import unnamed.Category;
import unnamed.CategoryAdapter;
import unnamed.OnItemClickListener;
import unnamed.SettingsManager;

/**
 * Home screen: a two-column grid of categories. Taps are routed by grid position, some routes also
 * show an interstitial, and back must be pressed twice within 2 seconds to exit.
 */
public class CategoryActivity extends AppCompatActivity implements OnItemClickListener {
    public static final String TAG = CategoryActivity.class.getSimpleName();
    public ArrayList<Category> categories;
    public CategoryAdapter categoryAdapter;
    public RecyclerView recyclerView;
    public NativeAd nativeAd;
    public NativeAdLayout adContainer;
    public LinearLayout nativeAdView;
    public InterstitialAd categoryInterstitialAd;
    public InterstitialAd calculatorInterstitialAd;
    public SettingsManager settingsManager;
    public boolean backPressedOnce = false;
    public AlarmManager alarmManager;
    public PendingIntent reminderIntent;

    public static String getTag() {
        return TAG;
    }

    /**
     * The listener does nothing, so a failed load just leaves the ad unloaded, and
     * showCategoryInterstitialAd() then does nothing.
     */
    public void loadCategoryInterstitialAd() {

        categoryInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbintertital5));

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

        categoryInterstitialAd.loadAd(
                categoryInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Same as the category interstitial but with its own placement ID. It is shown only from the
     * calculator route.
     */
    public void loadCalculatorInterstitialAd() {
        // Instantiate an InterstitialAd object.
        calculatorInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbintertital2));

// Create listener object for the interstitial ad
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

        calculatorInterstitialAd.loadAd(
                calculatorInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    /**
     * Unregister first so the ad is no longer bound to views from an earlier call before it is
     * bound to the new ones.
     */
    public final void populateNativeAdView(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // Add the Native Ad View to your ad container
        adContainer = findViewById(R.id.native_ad_container);
        // Inflate the Ad View.
        LayoutInflater inflater = LayoutInflater.from(CategoryActivity.this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.fbnative, adContainer, false);
        // Each call appends another inflated view to the container. Nothing here removes the
        // previous one.
        adContainer.addView(nativeAdView);

        // Create the AdOptionsView - This shows the user the AdChoices icon that they can click on
        // if they want to know more about the ad being shown.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(CategoryActivity.this, nativeAd, adContainer);
        // Clear before adding so that a repeated call leaves exactly one AdChoices icon.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks. The media and icon are
        // passed to the SDK separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    public final void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                // Only show the ad that belongs to the current request
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAdView(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * The category id is the array index as a string ("0", "1", ...), and the grid position equals
     * that index, which onItemClick relies on. The categories list must already exist; onCreate
     * creates it just before this call.
     */
    public final void loadCategories() {
        TypedArray typedArrayText = getResources().obtainTypedArray(R.array.category_name);
        TypedArray typedArrayIcon = getResources().obtainTypedArray(R.array.category_icons);
        // The loop is bounded by the names array, so category_icons needs at least as many
        // entries. A missing icon yields -1.
        for (int i = 0; i < typedArrayText.length(); i++) {
            categories.add(new Category("" + i, typedArrayText.getString(i), typedArrayIcon.getResourceId(i, -1)));
        }
        typedArrayText.recycle();
        typedArrayIcon.recycle();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        categoryAdapter = new CategoryAdapter(this, categories, this);
        recyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Request code 0 with the same intent gives the same PendingIntent each time, so a later call
     * replaces the earlier alarm instead of adding one. Milliseconds of the current time are kept;
     * only seconds are zeroed.
     */
    public final void scheduleDailyReminder(int hour, int minute) {
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        reminderIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

        // Set the alarm time
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient here, so an hour above 23 rolls into the next day. For example, at
        // 09:30 an hour of 33 becomes 09:30 tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, hour);  // Set hour
        calendar.set(Calendar.MINUTE, minute);     // Set minute
        calendar.set(Calendar.SECOND, 0);          // Set second to 0

        // Schedule the alarm to repeat every 24 hours
        alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, // Repeat daily
                reminderIntent
        );
    }

    /**
     * This shows the ad only if it has loaded and is still valid; otherwise it is a silent no-op
     * and no new load is started.
     */
    public final void showCategoryInterstitialAd() {
        if (categoryInterstitialAd != null && categoryInterstitialAd.isAdLoaded()) {
            // Do not show the ad if it is already expired or invalidated.
            if (categoryInterstitialAd.isAdInvalidated()) {
                return;
            }
            // Show the ad
            categoryInterstitialAd.show();
        }
    }

    public final void showCalculatorInterstitialAd() {
        if (calculatorInterstitialAd != null && calculatorInterstitialAd.isAdLoaded()) {
            // Do not show the ad if it is already expired or invalidated.
            if (calculatorInterstitialAd.isAdInvalidated()) {
                return;
            }
            // Show the ad
            calculatorInterstitialAd.show();
        }
    }

    public void openCategorySubList(int category) {
        Intent intent = new Intent(getApplicationContext(), CategorySubListActivity.class);
        intent.putExtra("category", category);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    /**
     * These positions must match the order of R.array.category_name. Any position not listed is
     * ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(CategoryActivity.this, DaysListActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;

            case 1:
                // Sub-list category 0 is the exercise list; any other value shows the food list.
                openCategorySubList(0);
                // Show the interstitial ad
                showCategoryInterstitialAd();
                break;

            case 2:
                openCategorySubList(1);
                break;

            case 3:
                startActivity(new Intent(CategoryActivity.this, CalculatorActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                // Show the interstitial ad
                showCalculatorInterstitialAd();
                break;
        }
    }

    public void onItemLongClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // The second press within the 2-second window exits. The first press only arms the flag.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            boolean isDailyReminderEnabled = settingsManager.isEnabled("enable_daily_reminder");

            // The reminder is scheduled only while the setting is on. Adding 24 to the hour puts
            // the first alarm at this same minute tomorrow.
            if (isDailyReminderEnabled) {
                Calendar calendar = Calendar.getInstance();
                // Schedule the reminder to start after the current time
                scheduleDailyReminder(calendar.get(Calendar.HOUR_OF_DAY) + 24, calendar.get(Calendar.MINUTE));
            }
            backPressedOnce = true;
            // Show a toast message to inform user to press again to exit
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            // ExitResetTask clears the flag after 2000 ms, so a later single press starts the
            // cycle again.
            new Handler().postDelayed(new ExitResetTask(), 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before any findViewById, and categories must be
        // created before loadCategories() adds to it. settingsManager must be set before
        // onBackPressed reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activty);
        loadNativeAd();
        loadCategoryInterstitialAd();
        loadCalculatorInterstitialAd();
        setSupportActionBar(findViewById(R.id.toolbar));
        // Initializing settings
        settingsManager = SettingsManager.getInstance(this);
        categories = new ArrayList<>();
        loadCategories();
    }

    @Override
    public void onDestroy() {
        // The ads hold this activity, so they are released with it.
        nativeAd.destroy();
        categoryInterstitialAd.destroy();
        calculatorInterstitialAd.destroy();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.like_us:
                // if the user clicks on like us
                intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(AppContext.STORE_URL + getPackageName()));
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;

            case R.id.share_app:
                //if the user clicks on share menu.
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The share chooser is started in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                final String appName = getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, "Your perfect health adviser " + AppContext.STORE_URL + appName);
                intent.setType("text/plain");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;

        }
        // Both handled items fall through, so the superclass result is always returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posted from onBackPressed to end the double-press window.
     */
    public class ExitResetTask implements Runnable {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    }
}
