/*
 * Feeds a string array to a RecyclerView: onCreateViewHolder inflates one category_item row per
 * holder, onBindViewHolder writes the string at the row's position into it, and getItemCount
 * limits positions to the array's length.
 */
package tarot.reading.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galveno.reading.R;

/**
 * Shows one row per category name.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final String[] categories;
    private final Context context;

    public CategoryAdapter(String[] categories, Context context) {
        // The array is kept by reference, so changes to it appear only when rows are bound again.
        this.categories = categories;
        this.context = context;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout is a single TextView.
            name = (TextView) itemView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(categories[position]);
    }

    @Override
    public int getItemCount() {
        return categories.length;
    }
}
