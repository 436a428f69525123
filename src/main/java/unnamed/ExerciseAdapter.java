/*
 * Binds Exercise items to rows inflated from exercise_item, in one of two modes fixed at
 * construction. Given a list and a listener, rows are clickable and the repeat count view is left
 * as inflated. Given a Workout, rows show "x " followed by the count and have no click handler.
 * The list is the caller's own, not a copy, so later changes show after a notify.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbebex.pushups.workout.homeworkouts.R;

import java.util.List;

/**
 * A row per exercise or food with its image and name. Given a list and a listener, a tap reports
 * the row's position; given a day's workout, each row also shows the exercise's repetitions.
 */
public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ViewHolder> {
    private final Context context;
    private final List<Exercise> exercises;
    private final OnItemClickListener listener;
    /**
     * Chosen by the constructor and fixed for the adapter's life.
     */
    private final boolean showRepeatCount;

    public ExerciseAdapter(Context context, List<Exercise> exercises, OnItemClickListener listener) {
        this.context = context;
        this.exercises = exercises;
        this.listener = listener;
        this.showRepeatCount = false;
    }

    public ExerciseAdapter(Context context, Workout workout) {
        this.context = context;
        // Workout.getExercises returns its stored list, so this adapter shows the workout's list
        // itself.
        this.exercises = workout.getExercises();
        this.listener = null;
        this.showRepeatCount = true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.exercise_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Exercise exercise = exercises.get(position);
        holder.icon.setImageResource(exercise.getImageResId());
        holder.name.setText(exercise.getName());
        if (showRepeatCount) {
            // A count of 20 shows as "x 20".
            holder.repeatCount.setText("x " + exercise.getRepeatCount());
        }
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView repeatCount;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            repeatCount = view.findViewById(R.id.repeat_count);
            // Without a listener no click handler is set, so tapping a workout's rows does
            // nothing.
            if (listener != null) {
                view.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
            }
        }
    }
}
