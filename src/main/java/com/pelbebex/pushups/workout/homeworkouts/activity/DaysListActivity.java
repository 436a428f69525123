/*
 * Shows a list of workout days, each tied to a fixed set of four exercises, and marks each day
 * with a completion value kept in the "day_complete_time" preferences under the day's title.
 * onCreate loads every exercise from resource arrays, then builds the days from those exercises.
 * onResume calls refreshList(), which rebuilds the days from current preference values and
 * attaches a new adapter. Tapping a day opens ExerciseListActivity with that Workout, except
 * position 15, which opens ExercisePlanActivity and closes this screen. A "Clear All" menu action
 * wipes every stored completion value after confirmation.
 */
package com.pelbebex.pushups.workout.homeworkouts.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.Exercise;
import unnamed.OnItemClickListener;
import unnamed.Workout;
import unnamed.WorkoutAdapter;

public class DaysListActivity extends AppCompatActivity implements OnItemClickListener {
    public List<Workout> days = new ArrayList<>();
    public List<Exercise> exercises = new ArrayList<>();
    /**
     * Keys are day titles from days_list_title; a missing key reads as 0.
     */
    public SharedPreferences completionPrefs;
    public WorkoutAdapter adapter;
    public RecyclerView recyclerView;
    public AdView adView;

    /**
     * On Lollipop and later the dialog uses the AlertDialogCustom style, and on older versions the
     * default style. "Yes" clears all progress and "No" only closes the dialog.
     */
    public final void showClearAllDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(DaysListActivity.this, R.style.AlertDialogCustom);
        } else {
            builder = new AlertDialog.Builder(DaysListActivity.this);
        }

        builder.setTitle(R.string.clear_days_dialog);
        builder.setMessage("Are you sure to Clear All?");
        builder.setPositiveButton("Yes", new ConfirmClearListener());
        builder.setNegativeButton("No", new CancelClickListener());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //Returns the list of exercises associated to the given day. Valid day range: 0-14.
    public final List<Exercise> getDayExercises(int day) {
        List<Exercise> result = new ArrayList<>();
        // Days share exercise sets in blocks. For example, day 10 falls in the 9–12 block and gets
        // exercises 11, 8, 7 and 6. The highest index read is 13, so exercises must hold at least
        // 14 entries before any day is built.
        switch (day) {
            case 0:
            case 1:
            case 2:
                result.add(exercises.get(13));
                result.add(exercises.get(12));
                result.add(exercises.get(3));
                result.add(exercises.get(4));
                break;

            case 3:
            case 4:
            case 5:
                result.add(exercises.get(10));
                result.add(exercises.get(9));
                result.add(exercises.get(8));
                result.add(exercises.get(5));
                break;

            case 6:
            case 7:
            case 8:
                result.add(exercises.get(7));
                result.add(exercises.get(6));
                result.add(exercises.get(0));
                result.add(exercises.get(2));
                break;

            case 9:
            case 10:
            case 11:
            case 12:
                result.add(exercises.get(11));
                result.add(exercises.get(8));
                result.add(exercises.get(7));
                result.add(exercises.get(6));
                break;

            case 13:
            case 14:
                result.add(exercises.get(8));
                result.add(exercises.get(5));
                result.add(exercises.get(0));
                result.add(exercises.get(3));
                break;
        }
        // A day outside 0–14 falls through every case and gets an empty list.
        return result;
    }

    /**
     * Checks if there is any completed day in the list.
     */
    public final boolean hasAnyCompletedDay() {
        // A day counts as completed only when its status is exactly 1. Since days starts empty,
        // this returns false until loadDays() has run.
        for (Workout day : days) {
            if (day.getStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The banner is 50 dp high and is added to the given container.
     */
    public void loadBannerAd(Activity activity, LinearLayout bannerContainer) {
        adView = new AdView(activity, activity.getString(R.string.fb_banner2), AdSize.BANNER_HEIGHT_50);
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

    public final void loadDays() {
        TypedArray typedArrayText = getResources().obtainTypedArray(R.array.days_list_title);
        // Cleared first because refreshList() calls this on every resume and after a clear.
        // Without it, each call would append another full set of days.
        days.clear();
        for (int i = 0; i < typedArrayText.length(); i++) {

            // Each day gets its exercises by index, a fixed 0, and the int stored under its title.
            // For example, a title with no stored value gets 0, which hasAnyCompletedDay() does
            // not count as complete.
            days.add(new Workout(getDayExercises(i), typedArrayText.getString(i), 0, completionPrefs.getInt(typedArrayText.getString(i), 0)));
        }
        typedArrayText.recycle();
    }

    /**
     * Every array here is read at each index of training_list_title. So days_list_title,
     * beginners_days_list_time and AppContext.trainingDescriptions must each be at least that
     * long. Exercises are appended without clearing, so this is meant to run once, from onCreate.
     */
    public final void loadExercises() {
        TypedArray typedArrayDayNames = getResources().obtainTypedArray(R.array.days_list_title);
        TypedArray typedArrayName = getResources().obtainTypedArray(R.array.training_list_title);
        TypedArray typedArrayIcon = getResources().obtainTypedArray(R.array.training_list_icons);
        TypedArray typedArrayAnimation = getResources().obtainTypedArray(R.array.training_list_animation);
        // Read as a plain int array, not a TypedArray, so it needs no recycle() below.
        final int[] exerciseTimes = getResources().getIntArray(R.array.beginners_days_list_time);
        for (int i = 0; i < typedArrayName.length(); i++) {
            exercises.add(new Exercise(typedArrayDayNames.getString(i), typedArrayName.getString(i), AppContext.trainingDescriptions[i], typedArrayIcon.getResourceId(i, -1), typedArrayAnimation.getResourceId(i, -1), exerciseTimes[i]));
        }
        typedArrayDayNames.recycle();
        typedArrayName.recycle();
        typedArrayIcon.recycle();
        typedArrayAnimation.recycle();
    }

    /**
     * Reloads days from the preferences, then invalidates the options menu so the Clear All check
     * runs again. A fresh adapter is attached each time over the rebuilt days list.
     */
    public final void refreshList() {
        loadDays();
        invalidateOptionsMenu();
        adapter = new WorkoutAdapter(this, days, this);
        recyclerView.setAdapter(adapter);
        adapter.reload();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        // Position 15 opens the plan screen and finishes this activity instead of opening a day.
        // Any other position must be a valid index into days.
        if (position == 15) {
            intent = new Intent(DaysListActivity.this, ExercisePlanActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            finish();
        } else {
            intent = new Intent(this, ExerciseListActivity.class);
            intent.putExtra("object", days.get(position));
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    public void onItemLongClick(View view) {

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        loadBannerAd(this, findViewById(R.id.banner_container));
        getSharedPreferences("fat_burn_bally", Context.MODE_PRIVATE);
        // Holds the per-day completion values that loadDays() reads and ConfirmClearListener
        // clears.
        completionPrefs = getSharedPreferences("day_complete_time", Context.MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("15 Days Workout");

        // Exercises must load before days, because getDayExercises() indexes the exercises list.
        loadExercises();
        loadDays();

        // No adapter is set here. The first one is attached by refreshList() in onResume, which
        // runs after onCreate.
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onDestroy() {
        // The ads hold this activity, so they are released with it.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clear_all_menu, menu);
        MenuItem clearAllItem = menu.findItem(R.id.clear_all);
        // The item is made visible here only when some day is completed. invalidateOptionsMenu()
        // in refreshList() makes this run again after the data changes.
        if (hasAnyCompletedDay()) {
            clearAllItem.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is handled as an ordinary back press.
            onBackPressed();
        } else if (item.getItemId() == R.id.clear_all) {
            showClearAllDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up any completion values written while this screen was
        // hidden.
        refreshList();
    }

    public class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }

    /**
     * Removes every key from day_complete_time, so each day reloads with status 0 and the Clear
     * All check fails until a day is completed again. apply() writes in the background, but the
     * in-memory values are already cleared when refreshList() reads them.
     */
    public class ConfirmClearListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Clear the calendar completion status, reset it.
            completionPrefs.edit().clear().apply();
            // Reload the list again
            refreshList();
            dialogInterface.cancel();
        }
    }
}
