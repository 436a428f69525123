/*
 * Checks the app's user-facing jobs end to end under Robolectric. Each test starts from the
 * manifest's launcher activity and moves on only through what a tap starts. launch builds the
 * launcher; tap clicks a bound row and hands the started intent to next, which builds that
 * activity through start. The other helpers read rows, titles, menus and the "day_complete_time"
 * preferences. Tests that depend on stored progress or settings write them before launching,
 * because the screens read them while being created.
 */
package com.pelbebex.pushups.workout.homeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.pelbebex.pushups.workout.homeworkouts.activity.CalculatorActivity;
import com.pelbebex.pushups.workout.homeworkouts.activity.CategoryActivity;
import com.pelbebex.pushups.workout.homeworkouts.activity.CategorySubListActivity;
import com.pelbebex.pushups.workout.homeworkouts.activity.DaysListActivity;
import com.pelbebex.pushups.workout.homeworkouts.activity.DetailActivity;
import com.pelbebex.pushups.workout.homeworkouts.activity.ExerciseListActivity;
import com.pelbebex.pushups.workout.homeworkouts.activity.ExercisePlanActivity;
import com.pelbebex.pushups.workout.homeworkouts.activity.StartExerciseActivity;
import com.pelbebex.pushups.workout.homeworkouts.service.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.SettingsManager;
import unnamed.Workout;

/** One test a job of ../shared/JOBS.md, each started as the user starts it: from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    // --- How a user gets around: the launcher, taps, menu items. ---

    static Context app() {
        // The Robolectric application, whose preferences, system services and resources are the
        // ones the activities under test use.
        return RuntimeEnvironment.getApplication();
    }

    /** The activity that the manifest names as launcher, found as the home screen finds it. */
    static <T extends Activity> T launch() {
        // A new process: the settings are read afresh from this test's preferences.
        ReflectionHelpers.setStaticField(SettingsManager.class, "instance", null);
        // With no launcher entry this intent is null, and start then fails at getComponent.
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // Only an explicit intent names a class, so this works for screens the app opens
            // itself. The store and share intents are therefore checked directly instead.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and visible, so its lists are
            // laid out and rows can be found by position.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the last tap on {@code from} started. */
    static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // after the previous one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return start(intent);
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    static View row(Activity activity, int position) {
        // Works only for laid-out positions: findViewHolderForAdapterPosition returns null for a
        // row without a bound holder, and this line then throws.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T tap(Activity activity, int position) {
        // performClick runs the row's click listener at once, so the started intent is ready for
        // next.
        row(activity, position).performClick();
        return next(activity);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        // Each item the adapter reports is read from its bound row's name view, so the result has
        // the adapter's order and size.
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            names.add(text(row(activity, i), R.id.name));
        }
        return names;
    }

    static String title(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    static MenuItem menuItem(Activity activity, int itemId) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(itemId);
    }

    /**
     * performIdentifierAction runs the item's action as a tap on it would.
     */
    static void menu(Activity activity, int itemId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
    }

    static void idle() {
        // Runs everything queued on the main looper up to now, so posted work has happened before
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences completions() {
        // The private file that holds each day's completion under its title, and the chosen plan
        // after a plan choice.
        return app().getSharedPreferences("day_complete_time", Context.MODE_PRIVATE);
    }

    static String[] array(int id) {
        // Read from the app's resources, so the checks follow the string arrays rather than copies
        // of them.
        return app().getResources().getStringArray(id);
    }

    /** Home, the plan, Day 1, Start: the workout of the first day. */
    static StartExerciseActivity workoutOfDay1() {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // A proximity sensor is added before the workout opens, so the workout finds one when it
        // looks up the default proximity sensor.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        // The first tap opens the plan from tile 0; the second opens Day 1 from row 0.
        ExerciseListActivity day = tap(tap(launch(), 0), 0);
        day.findViewById(R.id.start).performClick();
        return next(day);
    }

    static void proximity(Activity activity, float value) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Builds one event with the given single value from the default proximity sensor and
        // delivers it to each listener registered with the sensor manager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY)).setValues(new float[]{value}).build());
    }

    static String counter(Activity activity) {
        // Read from the decor view, so the counter is found wherever the workout's layout places
        // it.
        return text(activity.getWindow().getDecorView(), R.id.circularTextView);
    }

    // --- The jobs. ---

    @Test
    public void homeScreenShowsTheCategoryGridAndRequestsAds() {
        CategoryActivity home = launch();
        assertEquals(app().getString(R.string.app_name), title(home));
        assertEquals(2, ((GridLayoutManager) list(home).getLayoutManager()).getSpanCount());
        assertEquals(List.of(array(R.array.category_name)), names(home));
        // Tile 3's icon resource is bound.
        assertNotNull(((ImageView) row(home, 3).findViewById(R.id.icon)).getDrawable());
        // The ad objects exist after creation whether or not an ad has loaded.
        assertNotNull(home.nativeAd);
        assertNotNull(home.categoryInterstitialAd);
        assertNotNull(home.calculatorInterstitialAd);
    }

    @Test
    public void planListsFifteenDaysThenThePlanChoiceWithWhatIsDone() {
        // Written before launch, so the plan reads it while building its rows.
        completions().edit().putInt("Day 2", 1).commit();
        DaysListActivity plan = tap(launch(), 0);
        List<String> days = names(plan);
        // Fifteen days plus a sixteenth row, the plan choice.
        assertEquals(16, days.size());
        assertEquals("Day 1", days.get(0));
        assertEquals("Day 15", days.get(14));
        // Day 1 has no stored key, so its status is blank; Day 2's stored 1 shows as done.
        assertEquals("", text(row(plan, 0), R.id.status));
        assertEquals("Done", text(row(plan, 1), R.id.status));
        LinearLayout banner = plan.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void exerciseTileListsTheExercises() {
        CategoryActivity home = launch();
        row(home, 1).performClick();
        // peekNextStartedActivity leaves the intent in place, so next can still follow it.
        Intent intent = shadowOf(home).peekNextStartedActivity();
        // Tile 1, the second tile, asks for category 0.
        assertEquals(0, intent.getIntExtra("category", -1));
        CategorySubListActivity exercises = next(home);
        assertEquals(app().getString(R.string.exercise_activity_title), title(exercises));
        assertEquals(List.of(array(R.array.training_list_title)), names(exercises));
        // The first exercise's count comes from the first entry of beginners_days_list_time.
        assertEquals(app().getResources().getIntArray(R.array.beginners_days_list_time)[0], exercises.items.get(0).getRepeatCount());
    }

    @Test
    public void foodTileListsTheFoods() {
        CategorySubListActivity foods = tap(launch(), 2);
        assertEquals(1, foods.category);
        assertEquals(app().getString(R.string.food_activity_title), title(foods));
        assertEquals(List.of(array(R.array.food_name)), names(foods));
    }

    @Test
    public void tappingAnItemShowsItsDetailAndUpGoesBack() {
        // Tile 1 and then row 0 open the first exercise's detail.
        DetailActivity pushUps = tap(tap(launch(), 1), 0);
        assertEquals("Push-ups", title(pushUps));
        ImageView image = pushUps.findViewById(R.id.image_title);
        // The detail's image background is an animation that is already running once the screen is
        // shown.
        assertTrue(((AnimationDrawable) image.getBackground()).isRunning());
        String page = shadowOf((WebView) pushUps.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // Descriptions match items by index, so entry 0 belongs to the first exercise.
        assertTrue(page, page.contains(AppContext.trainingDescriptions[0]));
        shadowOf(pushUps).clickMenuItem(android.R.id.home);
        assertTrue(pushUps.isFinishing());

        // A second launch in the same test starts again from home, this time through tile 2 to the
        // first food.
        DetailActivity banana = tap(tap(launch(), 2), 0);
        assertEquals("Banana", title(banana));
        assertNotNull(((ImageView) banana.findViewById(R.id.image_title)).getDrawable());
        page = shadowOf((WebView) banana.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(AppContext.foodDescriptions[0]));
    }

    @Test
    public void calculatorComputesTheBmiAndTellsAnEmptyField() {
        CalculatorActivity calculator = tap(launch(), 3);
        EditText weight = calculator.findViewById(R.id.weight);
        EditText height = calculator.findViewById(R.id.height);
        TextView result = calculator.findViewById(R.id.result);
        weight.setText("70");
        calculator.findViewById(R.id.calculate).performClick();
        // Height is still empty, so it parses to 0 and the prompt appears.
        assertEquals("Please enter your weight and height", result.getText().toString());
        height.setText("175");
        calculator.findViewById(R.id.calculate).performClick();
        // 70 / 1.75² ≈ 22.86, which rounds to 22.9 in the Normal band.
        assertEquals("BMI 22.9: Normal", result.getText().toString());
    }

    @Test
    public void aDayListsItsFourExercisesWithTheirRepsAndStartOpensTheWorkout() {
        DaysListActivity plan = tap(launch(), 0);
        ExerciseListActivity day = tap(plan, 0);
        assertEquals(List.of("High Knees", "Glute Bridge", "Plank", "Crunches"), names(day));
        assertEquals("x 20", text(row(day, 0), R.id.repeat_count));
        assertEquals("x 5", text(row(day, 2), R.id.repeat_count));
        day.findViewById(R.id.start).performClick();
        Intent intent = shadowOf(day).getNextStartedActivity();
        assertEquals(StartExerciseActivity.class.getName(), intent.getComponent().getClassName());
        // The day travels to the workout as a Workout under the "object" extra.
        assertEquals("Day 1", ((Workout) intent.getParcelableExtra("object")).getName());
        // Starting the workout also finishes the day's list.
        assertTrue(day.isFinishing());
    }

    @Test
    public void workoutCountsRepsSkipsAndStoresTheDayAsDone() {
        StartExerciseActivity workout = workoutOfDay1();
        assertEquals("High Knees", title(workout));
        // The first exercise's count of 20 is shown before the workout starts.
        assertEquals("20", text(workout.getWindow().getDecorView(), R.id.button_counter_1));
        workout.findViewById(R.id.btn_start).performClick();
        // Each event is handled when it is sent, so the counter can be read right after the loop.
        for (int rep = 0; rep < 20; rep++) {
            proximity(workout, 0);
        }
        assertEquals("1", counter(workout));
        proximity(workout, 0);
        assertEquals("UP!", counter(workout));

        // Each skip moves to the next of Day 1's exercises in list order.
        for (String next : new String[]{"Glute Bridge", "Plank", "Crunches"}) {
            workout.findViewById(R.id.btn_skip).performClick();
            assertEquals(next, title(workout));
        }
        assertEquals("FINISH", text(workout.getWindow().getDecorView(), R.id.btn_skip));
        workout.findViewById(R.id.btn_skip).performClick();
        assertTrue(workout.isFinishing());
        // Completion is stored under the day's title with value 1, the value the plan shows as
        // done.
        assertEquals(1, completions().getInt("Day 1", 0));
        // A fresh launch confirms that the stored completion reaches the plan's first row.
        assertEquals("Done", text(row(tap(launch(), 0), 0), R.id.status));
    }

    @Test
    public void clearAllAsksThenClearsEveryCompletion() {
        // Two completions give the clear item something to clear.
        completions().edit().putInt("Day 1", 1).putInt("Day 3", 1).commit();
        DaysListActivity plan = tap(launch(), 0);
        // Lets queued menu work run before the item's visibility is read.
        idle();
        assertTrue(menuItem(plan, R.id.clear_all).isVisible());
        menu(plan, R.id.clear_all);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's positive button confirms the clear.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(completions().getAll().isEmpty());
        // All sixteen rows, the plan choice included, lose their status on the list already shown.
        for (int i = 0; i < 16; i++) {
            assertEquals("", text(row(plan, i), R.id.status));
        }
        assertFalse(menuItem(plan, R.id.clear_all).isVisible());
    }

    @Test
    public void planChoiceStoresThePlanClearsCompletionsAndOpensThePlan() {
        completions().edit().putInt("Day 1", 1).commit();
        DaysListActivity days = tap(launch(), 0);
        // Row 15 is the plan choice, and opening it finishes the days list.
        ExercisePlanActivity choice = tap(days, 15);
        assertTrue(days.isFinishing());
        choice.findViewById(R.id.advance_plan).performClick();
        // The choice is stored as a string in the same file as the completions.
        assertEquals("Advanced Plan", completions().getString("day_workout_plan", null));
        // One remaining key means the choice is stored and the Day 1 completion is gone.
        assertEquals(1, completions().getAll().size());
        assertTrue(choice.isFinishing());
        // After finishing, the choice opens the plan again.
        assertTrue(next(choice) instanceof DaysListActivity);
    }

    @Test
    public void likeUsOpensTheStoreAndShareSendsItsAddress() {
        CategoryActivity home = launch();
        // The store address is STORE_URL followed by the app's package name.
        String address = AppContext.STORE_URL + home.getPackageName();
        menu(home, R.id.like_us);
        // The store intent is implicit, so it is checked as sent instead of being started with
        // next.
        Intent like = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals(address, like.getDataString());
        menu(home, R.id.share_app);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text may begin with other words but ends with the address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(address));
    }

    @Test
    public void backArmsTheExitAndTheDailyReminderThenASecondPressCloses() {
        CategoryActivity home = launch();
        // The first back press only warns and arms the reminder.
        home.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        long inADay = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY;
        // The first trigger lies one day from now, with a 61-second margin for the time between
        // scheduling and this check.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - inADay) < 61_000);

        // Once 2000 ms of main looper time have passed, the next press counts as a first press
        // again and only warns. The press right after it closes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backSetsNoReminderWhenTheUserTurnedItOff() {
        // Turned off in the default preferences that SettingsManager reads. It is written before
        // launch so the fresh instance sees it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("enable_daily_reminder", false).commit();
        CategoryActivity home = launch();
        home.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // The warning does not depend on the setting; only the alarm does.
        assertNull(shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void theAlarmNotifiesThatItIsTimeToWorkOut() throws Exception {
        CategoryActivity home = launch();
        home.onBackPressed();
        // Firing the alarm's pending intent by hand broadcasts to AlarmReceiver, and idle lets the
        // broadcast be delivered.
        shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("It's time for your workout!", shadowOf(posted.get(0)).getContentText().toString());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(CategoryActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void failedAdsLeaveTheScreensWorking() {
        CategoryActivity home = launch();
        // Lets the ad requests finish or fail before the checks run.
        idle();
        // With no native ad loaded, its container stays empty.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        assertFalse(home.categoryInterstitialAd.isAdLoaded());
        CategorySubListActivity exercises = tap(home, 1);
        idle();
        // Navigation from home to a list and on to a detail works without any loaded ad.
        assertTrue(tap(exercises, 0) instanceof DetailActivity);
    }
}
