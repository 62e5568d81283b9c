/*
 * Sends a click on the error screen to one of two static ErrorActivity handlers, chosen by the
 * type fixed at construction: 0 goes to onCloseClick, and every other value goes to onRetryClick.
 */
package app.ui.handlers;

import android.view.View;

import com.cydezo.pogodnik.ErrorActivity;

public final class ErrorClickListener implements View.OnClickListener {
    public final int type;
    public final ErrorActivity activity;

    public ErrorClickListener(ErrorActivity errorActivity, int type) {
        this.type = type;
        this.activity = errorActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ErrorActivity errorActivity = this.activity;
        switch (this.type) {
            case 0:
                ErrorActivity.onCloseClick(errorActivity, view);
                break;
            // Any type other than 0, negative values included, counts as retry.
            default:
                ErrorActivity.onRetryClick(errorActivity, view);
                break;
        }
    }
}
