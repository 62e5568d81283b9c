/*
 * Routes one view click to one of five adapter click handlers, selected by kind. Each handler
 * receives the adapter, position and holder captured when the listener was built. Kinds 0 to 3
 * pick the HistoryAdapter, LocationsAdapter, MyLocAdapter and SuggestAdapter handlers, and any
 * other value goes to AlertPagerAdapter. The two constructors differ only in parameter order.
 * Callers must pair each kind with the matching adapter and holder classes, or the casts in
 * onClick throw ClassCastException.
 */
package app.search.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.adapters.HistoryAdapter;
import com.cydezo.pogodnik.adapters.LocationsAdapter;
import com.cydezo.pogodnik.adapters.MyLocAdapter;
import com.cydezo.pogodnik.adapters.SuggestAdapter;
import com.cydezo.pogodnik.adapters.alerts.AlertPagerAdapter;

import app.alert.ui.AlertViewHolder;

public final class AdapterClickListener implements View.OnClickListener {
    // Selects which adapter's click handler runs
    public final int kind;
    public final RecyclerView.Adapter adapter;
    /**
     * Fixed when the listener is built and not refreshed at click time, so a listener created for
     * a row passes that row's original index.
     */
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public AdapterClickListener(RecyclerView.Adapter adapter, int position, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HistoryAdapter.onSuggestionClick((HistoryAdapter) this.adapter, this.position, (HistoryHolder) this.holder, view);
                return;
            case 1:
                LocationsAdapter.handleItemClick((LocationsAdapter) this.adapter, this.position, (LocationHolder) this.holder, view);
                return;
            case 2:
                MyLocAdapter.openLocationOnClick((MyLocAdapter) this.adapter, (SavedLocationHolder) this.holder, this.position, view);
                return;
            case 3:
                SuggestAdapter.onItemClick((SuggestAdapter) this.adapter, (SuggestionHolder) this.holder, this.position, view);
                return;
            // Any kind outside 0 to 3, including negative values, reaches the alert pager handler.
            default:
                AlertPagerAdapter.onAlertClick((AlertPagerAdapter) this.adapter, (AlertViewHolder) this.holder, this.position, view);
                return;
        }
    }

    /**
     * Sets the same four fields as the first constructor; only the order of the holder and
     * position parameters differs.
     */
    public AdapterClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
