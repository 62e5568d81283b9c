/*
 * Wraps one history item view. primary and secondary start null, so other code must assign them.
 */
package app.search.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryHolder extends RecyclerView.ViewHolder {

    public TextView primary;

    public TextView secondary;

    public HistoryHolder(View itemView) {
        super(itemView);
    }
}
