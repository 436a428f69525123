/*
 * Binds each Category of the given list to a tile inflated from category_item, setting its icon
 * and name. A tap on a tile reaches the listener with that tile's adapter position. The list is
 * kept as passed, so the count and contents follow it.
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

import java.util.ArrayList;

/** The home grid: a tile per category with its icon and name. A tap reports the tile's position. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Category> categories;
    /**
     * Must not be null, because every tile's click calls it without a check.
     */
    private final OnItemClickListener listener;

    public CategoryAdapter(Context context, ArrayList<Category> categories, OnItemClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. The parent is still
        // passed so the layout's parameters apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.icon.setImageResource(category.getIconResId());
        holder.name.setText(category.getName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            // The position is read at tap time, so it follows moves made after binding. It is
            // RecyclerView.NO_POSITION while a data change is not yet laid out.
            view.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
        }
    }
}
