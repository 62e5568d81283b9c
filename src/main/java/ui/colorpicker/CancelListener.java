/*
 * Passes the dialog's cancel event to the picker's listener as onCancel, the same call the cancel
 * button makes; it does nothing when there is no listener.
 */
package ui.colorpicker;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
        public final ColorPickerDialog dialog;

        public CancelListener(ColorPickerDialog dialog) {
            this.dialog = dialog;
        }

        @Override // android.content.DialogInterface.OnCancelListener
        public final void onCancel(DialogInterface dialogInterface) {
            if (this.dialog.listener != null) {
                this.dialog.listener.onCancel(this.dialog);
            }
        }
}
