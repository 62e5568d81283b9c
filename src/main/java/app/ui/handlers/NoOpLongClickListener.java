/*
 * Long-click listener that always returns true, which marks every long press as consumed so no
 * further long-click handling runs.
 */
package app.ui.handlers;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    public NoOpLongClickListener() {
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}
