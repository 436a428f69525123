/*
 * Shows one exercise passed in the launching intent under the "object" extra. Its name becomes the
 * toolbar title, its animation or still image fills the header image, and its description is shown
 * as white HTML text in a web view. When the exercise has an animation, onCreate sets the
 * animation as the image background first and then starts it through a Runnable posted to the UI
 * thread. The toolbar's up arrow calls onBackPressed, so it acts like the system back key.
 */
package com.pelbebex.pushups.workout.homeworkouts.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelbebex.pushups.workout.homeworkouts.R;

import unnamed.Exercise;

public class DetailActivity extends AppCompatActivity {

    // UI Elements
    public ImageView imageView;
    public WebView webView;

    public AnimationDrawable animation;

    public Exercise exercise;

    /**
     * Casts the image view's background, so it may run only after setBackgroundResource has set an
     * animation resource; setOneShot(false) makes the frames loop until the activity goes away.
     */
    public class DetailAnimationStarter implements Runnable {
        public void run() {
            animation = (AnimationDrawable) imageView.getBackground();
            animation.setOneShot(false);
            animation.start();
        }
    }

    public void runAnimationOnUiThread() {
        runOnUiThread(new DetailAnimationStarter());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The exercise arrives as a Parcelable under the "object" key, the same key the other
        // activities in this package use.
        if (this.getIntent().getParcelableExtra("object") != null) {
            exercise = this.getIntent().getParcelableExtra("object");
        }
        getSupportActionBar().setTitle(exercise.getName());

        webView = findViewById(R.id.webview);

        imageView = findViewById(R.id.image_title);

        // A non-zero animation resource is played; otherwise a still image is shown
        if (exercise.getAnimationResId() != 0) {

            imageView.setBackgroundResource(exercise.getAnimationResId());
            runAnimationOnUiThread();

        } else {
            imageView.setImageResource(
                    exercise.getImageResId());

        }


        webView.setBackgroundColor(Color.parseColor
                ("#53514e"));

        // The description is inserted as raw HTML inside a font tag, so any markup it contains is
        // rendered, and the text reads white on the grey background set just above.
        webView.loadDataWithBaseURL("", "<font color='white'>" +
                        exercise.getDescription() + "</font>",
                "text/html", "UTF-8", null);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item goes back and reports the event as handled; every other item is left to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
