/*
 * Wraps one location item view. label starts null and this constructor does not assign it.
 */
package app.search.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LocationHolder extends RecyclerView.ViewHolder {

    public TextView label;

    public LocationHolder(View itemView) {
        super(itemView);
    }
}
