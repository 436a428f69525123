/*
 * Immutable data for one list entry: a label, name, description, image and animation resources,
 * and a repetition count. It crosses activities as a Parcelable. writeToParcel writes three
 * strings and then three ints, and CREATOR reads them back in exactly that order into the
 * constructor. Any new field must therefore be added at the same place on both sides.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An exercise or a food: what the lists show and what travels to the detail and workout screens
 * under the "object" extra.
 */
public class Exercise implements Parcelable {
    public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the order the fields
            // were written.
            return new Exercise(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };

    /** What the item is listed under: "Exercise", "Fruit" or a day's title. */
    private final String label;
    private final String name;
    private final String description;
    private final int imageResId;
    private final int animationResId;
    /**
     * ExerciseAdapter shows this as the "x N" text on a day's rows.
     */
    private final int repeatCount;

    public Exercise(String label, String name, String description, int imageResId, int animationResId, int repeatCount) {
        this.label = label;
        this.name = name;
        this.description = description;
        this.imageResId = imageResId;
        this.animationResId = animationResId;
        this.repeatCount = repeatCount;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getAnimationResId() {
        return animationResId;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(imageResId);
        dest.writeInt(animationResId);
        dest.writeInt(repeatCount);
    }
}
