/*
 * Binds each Workout of the given list to a workout_item row showing its title and a status text.
 * A tap reaches the listener with the row's adapter position. The adapter keeps the caller's list,
 * so after that list changes, reload redraws every row from the list as it then is.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbebex.pushups.workout.homeworkouts.R;

import java.util.List;

/** The plan: a row per day with its title and, once its status is 1, that it is done. */
public class WorkoutAdapter extends RecyclerView.Adapter<WorkoutAdapter.ViewHolder> {
    private final Context context;
    private final List<Workout> days;
    /**
     * Must not be null, because each row's click calls it unconditionally.
     */
    private final OnItemClickListener listener;

    public WorkoutAdapter(Context context, List<Workout> days, OnItemClickListener listener) {
        this.context = context;
        this.days = days;
        this.listener = listener;
    }

    /** Shows the days again after their list has changed. */
    public void reload() {
        // Redraws every row rather than a range, so a change anywhere in the list, such as cleared
        // statuses, shows.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.workout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Workout day = days.get(position);
        holder.name.setText(day.getName());
        // Any status other than 1 gives an empty text. The text is set in both cases because a
        // recycled row would otherwise keep the previous day's text.
        holder.status.setText(day.getStatus() == 1 ? context.getString(R.string.day_done) : "");
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            status = view.findViewById(R.id.status);
            view.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
        }
    }
}
