package unnamed;

import android.view.View;

/** Told by the list adapters when a row or tile is tapped. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view);
}
