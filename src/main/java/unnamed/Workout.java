/*
 * One day of the plan as a Parcelable: an exercise list, a title, a time value and a status.
 * writeToParcel writes the list as a typed list, then the title, time and status. CREATOR reads
 * them back in the same order, using Exercise.CREATOR for the list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A day of the plan: its exercises, its title, which is also its key in the "day_complete_time"
 * preferences, and its status there (1 = done).
 */
public class Workout implements Parcelable {
    public static final Creator<Workout> CREATOR = new Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel in) {
            List<Exercise> exercises = new ArrayList<>();
            // The list is read first to match writeTypedList at the head of writeToParcel; every
            // later read depends on this order.
            in.readTypedList(exercises, Exercise.CREATOR);
            return new Workout(exercises, in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };

    private final List<Exercise> exercises;
    private final String name;
    private final int time;
    private final int status;

    public Workout(List<Exercise> exercises, String name, int time, int status) {
        this.exercises = exercises;
        this.name = name;
        this.time = time;
        this.status = status;
    }

    public List<Exercise> getExercises() {
        // Returns the stored list itself, which ExerciseAdapter keeps.
        return exercises;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(exercises);
        dest.writeString(name);
        dest.writeInt(time);
        dest.writeInt(status);
    }
}
