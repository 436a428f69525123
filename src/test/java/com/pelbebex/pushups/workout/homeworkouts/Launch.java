package com.pelbebex.pushups.workout.homeworkouts;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here, Robolectric: the launcher activity that the manifest names, and
 * prints what the home screen shows. Run it with {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void home() {
        AppCompatActivity home = JobsTest.launch();
        System.out.println(home.getClass().getSimpleName() + ": " + home.getSupportActionBar().getTitle());
        for (String tile : JobsTest.names(home)) {
            System.out.println("  [" + tile + "]");
        }
    }
}
