/*
 * Wraps one suggestion item view. primary and secondary start null and must be assigned elsewhere.
 */
package app.search.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SuggestionHolder extends RecyclerView.ViewHolder {

    public TextView primary;

    public TextView secondary;

    public SuggestionHolder(View itemView) {
        super(itemView);
    }
}
