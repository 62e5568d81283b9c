/*
 * Dialog button listener whose constructor kind picks the action. Kind 0 hands the dialog and the
 * pressed button index to NotificationsActivity.dismissDialog, and every other kind only dismisses
 * the dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.cydezo.pogodnik.NotificationsActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog handler this instance runs.
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any kind other than 0, negative values included, falls through to a plain dismiss.
        switch (this.kind) {
            case 0:
                NotificationsActivity.dismissDialog(dialogInterface, which);
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
