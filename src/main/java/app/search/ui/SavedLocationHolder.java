/*
 * Wraps one saved-location item view. Its text, image and delete-button fields all start null.
 * SuggestionIconUpdater writes details and icon, so those two must be assigned before it runs.
 */
package app.search.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SavedLocationHolder extends RecyclerView.ViewHolder {

    public TextView name;

    public TextView details;

    public ImageView icon;

    public ImageView status;

    public ImageButton deleteButton;

    public SavedLocationHolder(View itemView) {
        super(itemView);
    }
}
