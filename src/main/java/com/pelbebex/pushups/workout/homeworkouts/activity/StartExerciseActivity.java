/*
 * Runs a workout one exercise at a time, counting repetitions with the proximity sensor. onCreate
 * reads the workout from the "object" extra, fills four counter buttons with the repeat counts of
 * the first four exercises and shows exercise 0. Start loads the current exercise and starts its
 * animation through a UI-thread Runnable, which also turns counting on. Pause stops the animation
 * and counting, and resume restarts both; skip moves to the next exercise or, after the last one,
 * stores 1 under the workout's name in "day_complete_time" and finishes. The sensor listener is
 * registered in onResume and removed in onPause.
 */
package com.pelbebex.pushups.workout.homeworkouts.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelbebex.pushups.workout.homeworkouts.R;
import com.pelbebex.pushups.workout.homeworkouts.utils.CircularTextView;

import unnamed.AppContext;
import unnamed.Workout;

public class StartExerciseActivity extends AppCompatActivity implements View.OnClickListener, SensorEventListener {

    // UI Elements
    public ImageView imageView;
    public Button startButton, pauseButton, skipButton;
    public WebView webView;
    /**
     * One button for each of the first four exercises; later exercises reuse them by index modulo
     * 4.
     */
    public Button[] counterButtons=new Button[4];

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;



    public CircularTextView counterText;

    /**
     * True only between an animation start and a stop, and onSensorChanged ignores every reading
     * while it is false.
     */
    public boolean counting=false;

    /**
     * Index into workout.getExercises(); only the skip button advances it.
     */
    public int exerciseIndex=0;
    /**
     * Repetitions left for the current exercise; showExercise resets it from the exercise and
     * onSensorChanged counts it down.
     */
    public int repeatCount=0;

    // Proximity sensor used to count repetitions
    public SensorManager sensorManager;
    public Sensor sensor;
    public Workout workout;
    public AnimationDrawable animation;

    /**
     * Counting is switched on only after the animation has started, so sensor readings taken
     * before the frames run are not counted.
     */
    public class StartExerciseAnimationStarter implements Runnable {
        public void run() {
            animation = (AnimationDrawable) imageView.getBackground();
            animation.setOneShot(false);
            animation.start();
            counting = true;
        }
    }

    public void runAnimationOnUiThread() {
        runOnUiThread(new StartExerciseAnimationStarter());
    }

    /**
     * Resets the screen to exercise i without starting it: counting is off, the pause label and
     * repeat count are reset, and any running animation is stopped.
     */
    public final void showExercise(int i) {
        counting=false;
        pauseButton.setText("PAUSE");


            repeatCount=workout.getExercises().get(i).getRepeatCount();
            counterText.setText(""+repeatCount);
            // For i = 5, k = 1, so button 1 is highlighted and button (5 - 1) % 4 = 0 goes back to
            // the normal colour.
            int k=i%4;
            if (i!=0) {
                counterButtons[(i - 1) % 4].setBackgroundColor(AppContext.instance.getResources().getColor(R.color.viewBg));

            }
            counterButtons[k].setBackgroundColor(AppContext.instance.getResources().getColor(R.color.grey_300));

            stopAnimation();
            startButton.setBackgroundColor(getResources().getColor(R.color.viewBg));
            pauseButton.setBackgroundColor(getResources().getColor(R.color.disable_color));

        // If loading the animation frames runs out of memory, the exercise's still image is set as
        // the background instead.
        try {

            imageView.setBackgroundResource(workout.getExercises().get(i).getAnimationResId());
        } catch (OutOfMemoryError e) {
            imageView.setBackgroundResource(workout.getExercises().get(i).getImageResId());
        }
        webView.loadDataWithBaseURL("", "<font color='white'>" + workout.getExercises().get(i).getDescription() + "</font>", "text/html", "UTF-8", null);
        getSupportActionBar().setTitle(workout.getExercises().get(i).getName());
        // The skip label turns to FINISH on the last exercise; with 6 exercises that happens at i
        // = 5.
        if (i + 1 >= workout.getExercises().size()) {
            skipButton.setText("FINISH");
        }
    }

    /**
     * Only a running animation is stopped, and counting is switched off with it, so stopping or
     * pausing also stops repetition counting.
     */
    public final void stopAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
            counting = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // Start does nothing while counting or while paused (label RESUME); otherwise it
                // reloads the current exercise, which resets repeatCount, and then starts the
                // animation.
                if (!counting) {
                    if(!pauseButton.getText().toString().equals("RESUME")) {
                        showExercise(exerciseIndex);
                        runAnimationOnUiThread();
                        startButton.setBackgroundColor(getResources().getColor(R.color.disable_color));
                        pauseButton.setBackgroundColor(getResources().getColor(R.color.viewBg));
                    }

                }

                break;
            case R.id.btn_pause:
                // Pause takes effect only while the animation runs; the RESUME label it sets also
                // keeps the start button inactive. Resume restarts the animation without resetting
                // repeatCount.
                if(pauseButton.getText().toString().contains("PAUSE")) {
                    if (animation != null && animation.isRunning()) {
                        pauseButton.setText("RESUME");
                        startButton.setBackgroundColor(getResources().getColor(R.color.disable_color));
                        stopAnimation();
                    }
                }
                else if(pauseButton.getText().toString().contains("RESUME")){
                    pauseButton.setText("PAUSE");
                    runAnimationOnUiThread();
                }
                break;
            case R.id.btn_skip:

                // With 4 exercises, skipping from index 3 gives exerciseIndex 4, which is at least
                // 4, so the workout is marked complete and the activity ends without reading past
                // the list.
                exerciseIndex++;
                // After the last exercise the workout is marked as completed
                if(exerciseIndex>= workout.getExercises().size()) {
                    skipButton.setClickable(false);
                    // Stores 1 under the workout's name as its completion flag, in the file that
                    // ExercisePlanActivity clears when a plan is chosen.
                    preferencesEditor.putInt(workout.getName(), 1);

                    preferencesEditor.commit();
                    finish();
                    return;
                }
                showExercise(exerciseIndex);


                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_exercise);

        preferences = this.getSharedPreferences
                ("day_complete_time", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();



        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without a proximity sensor.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (this.getIntent().getParcelableExtra("object") != null) {
            workout = this.getIntent().getParcelableExtra("object");
        }

        getSupportActionBar().setTitle(workout.getExercises().get(exerciseIndex).getName());

        imageView = findViewById(R.id.imageView);
        counterText = findViewById(R.id.circularTextView);
        repeatCount=workout.getExercises().get(0).getRepeatCount();
        counterText.setText(""+repeatCount);
        startButton = findViewById(R.id.btn_start);
        pauseButton = findViewById(R.id.btn_pause);
        skipButton = findViewById(R.id.btn_skip);

        webView = findViewById(R.id.webview);
        webView.setBackgroundColor(Color.parseColor("#53514e"));

        // The workout needs at least four exercises, because items 0 to 3 are read here.
        counterButtons[0]=findViewById(R.id.button_counter_1);
        counterButtons[0].setText(""+workout.getExercises().get(0).getRepeatCount());

        counterButtons[1]=findViewById(R.id.button_counter_2);
        counterButtons[1].setText(""+workout.getExercises().get(1).getRepeatCount());

        counterButtons[2]=findViewById(R.id.button_counter_3);
        counterButtons[2].setText(""+workout.getExercises().get(2).getRepeatCount());

        counterButtons[3]=findViewById(R.id.button_counter_4);
        counterButtons[3].setText(""+workout.getExercises().get(3).getRepeatCount());

        startButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);

        // Shows exercise 0 with its count, but counting stays off until start is tapped.
        showExercise(exerciseIndex);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A proximity value of 0 means something is close to the sensor. From repeatCount 10, the
        // first near reading shows 10 and leaves 9, and the tenth shows 1 and leaves 0. The
        // eleventh finds 0, shows UP! and stops the animation, which also ends counting.
        if(counting){
            // A proximity reading of 0 means the body came close: one repetition
            if (event.values[0] == 0) {

                if(repeatCount<=0){
                    counterText.setText("UP!");
                    stopAnimation();

                    startButton.setBackgroundColor(getResources().getColor(R.color.viewBg));
                    pauseButton.setBackgroundColor(getResources().getColor(R.color.disable_color));
                }
                else {
                    counterText.setText(""+repeatCount);
                    repeatCount--;
                }
            }

        }


    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * The listener is registered only while the activity is in the foreground and removed again in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Register the sensor listener
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();

        sensorManager.unregisterListener(this);
    }

}
