/*
 * Checks the app's fixed rules through its own screens under Robolectric, using the JobsTest
 * helpers to start the home screen, open a tile, feed proximity readings and read the rep counter.
 * Each test starts a fresh screen, so no state carries from one test to the next. The checks cover
 * the day plan's exercise groups, rep counting with pause and resume, the clear-all menu item and
 * the BMI bands.
 */
package com.pelbebex.pushups.workout.homeworkouts;

import static com.pelbebex.pushups.workout.homeworkouts.JobsTest.counter;
import static com.pelbebex.pushups.workout.homeworkouts.JobsTest.idle;
import static com.pelbebex.pushups.workout.homeworkouts.JobsTest.launch;
import static com.pelbebex.pushups.workout.homeworkouts.JobsTest.menuItem;
import static com.pelbebex.pushups.workout.homeworkouts.JobsTest.proximity;
import static com.pelbebex.pushups.workout.homeworkouts.JobsTest.tap;
import static com.pelbebex.pushups.workout.homeworkouts.JobsTest.workoutOfDay1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.pelbebex.pushups.workout.homeworkouts.activity.CalculatorActivity;
import com.pelbebex.pushups.workout.homeworkouts.activity.DaysListActivity;
import com.pelbebex.pushups.workout.homeworkouts.activity.StartExerciseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.Exercise;

/** The rules that the jobs rest on, each group through the screens that apply it. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void eachDayOfThePlanGetsTheExercisesOfItsGroup() {
        DaysListActivity plan = tap(launch(), 0);
        String[][] groups = {
                {"High Knees", "Glute Bridge", "Plank", "Crunches"},
                {"Bicycle Crunches", "Leg Raises", "Wall Sit", "Jumping Jacks"},
                {"Mountain Climbers", "Burpees", "Push-ups", "Lunges"},
                {"Tricep Dips", "Wall Sit", "Mountain Climbers", "Burpees"},
                {"Wall Sit", "Jumping Jacks", "Push-ups", "Plank"},
        };
        // Group g covers day indexes from firstDayOfGroup[g] up to but not including
        // firstDayOfGroup[g + 1]; for example group 3 spans indexes 9 to 12, so four days. The
        // sixth entry only closes the last group, which keeps group + 1 in range.
        int[] firstDayOfGroup = {0, 3, 6, 9, 13, 15};
        for (int group = 0; group < groups.length; group++) {
            for (int day = firstDayOfGroup[group]; day < firstDayOfGroup[group + 1]; day++) {
                List<String> names = new ArrayList<>();
                // Reads the activity's days list directly rather than the rendered rows, so the
                // order of each day's exercises must match the group exactly.
                for (Exercise exercise : plan.days.get(day).getExercises()) {
                    names.add(exercise.getName());
                }
                assertEquals("Day " + (day + 1), List.of(groups[group]), names);
            }
        }
        // Index 15, shown as Day 16, falls after the last group and is expected to hold no
        // exercises.
        assertEquals(0, plan.days.get(15).getExercises().size());
    }

    @Test
    public void repsCountOnlyCloseReadingsWhileTheAnimationRuns() {
        StartExerciseActivity workout = workoutOfDay1();
        // The two close readings before the start click and the far reading of 5 after it are
        // expected not to count, so only the last two readings move the counter.
        proximity(workout, 0);
        proximity(workout, 0);
        workout.findViewById(R.id.btn_start).performClick();
        proximity(workout, 5);
        proximity(workout, 0);
        proximity(workout, 0);
        assertEquals("19", counter(workout));
    }

    @Test
    public void pauseStopsCountingAndResumeKeepsTheRemainingReps() {
        StartExerciseActivity workout = workoutOfDay1();
        workout.findViewById(R.id.btn_start).performClick();
        proximity(workout, 0);
        proximity(workout, 0);
        TextView pause = workout.findViewById(R.id.btn_pause);
        pause.performClick();
        assertEquals("RESUME", pause.getText().toString());
        // This reading arrives while paused and should not count, so only three readings count in
        // all: two before the pause and one after resuming.
        proximity(workout, 0);
        workout.findViewById(R.id.btn_start).performClick();
        pause.performClick();
        assertEquals("PAUSE", pause.getText().toString());
        proximity(workout, 0);
        assertEquals("18", counter(workout));
    }

    @Test
    public void clearAllStaysHiddenWhileNoDayIsDone() {
        DaysListActivity plan = tap(launch(), 0);
        // Lets queued main-looper work run so the options menu is settled before the item is read.
        idle();
        assertFalse(menuItem(plan, R.id.clear_all).isVisible());
    }

    @Test
    public void calculatorNamesEachBand() {
        CalculatorActivity calculator = tap(launch(), 3);
        EditText weight = calculator.findViewById(R.id.weight);
        EditText height = calculator.findViewById(R.id.height);
        TextView result = calculator.findViewById(R.id.result);
        // BMI is weight in kilograms over height in metres squared: 50 / 1.75² = 16.33, shown as
        // 16.3, and 100 / 3.0625 = 32.65, shown as 32.7.
        String[][] cases = {
                {"50", "175", "BMI 16.3: Underweight"},
                {"80", "175", "BMI 26.1: Overweight"},
                {"100", "175", "BMI 32.7: Obese"},
        };
        for (String[] c : cases) {
            weight.setText(c[0]);
            height.setText(c[1]);
            calculator.findViewById(R.id.calculate).performClick();
            assertEquals(c[2], result.getText().toString());
        }
    }
}
