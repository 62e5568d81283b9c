package app.search.ui;

import android.database.DataSetObservable;

import java.util.List;

public final class ObservableItemList extends g1.a_2 {

    public final List items;

    /**
     * Holds the caller's list itself, so later changes to that list show through.
     */
    public ObservableItemList(List items) {
        new DataSetObservable();
        this.items = items;
    }
}
