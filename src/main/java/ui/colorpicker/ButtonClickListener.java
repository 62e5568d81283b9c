/*
 * Routes the picker dialog's two buttons to its listener: the cancel button reports onCancel and
 * the other reports onOk with the color from buildColor. Both branches check for a listener first,
 * so a picker built without one ignores its buttons.
 */
package ui.colorpicker;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
        // 0 = cancel button, otherwise the OK button
        public final int mode;
        public final ColorPickerDialog dialog;

        public ButtonClickListener(ColorPickerDialog dialog, int mode) {
            this.mode = mode;
            this.dialog = dialog;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int which) {
            int mode = this.mode;
            ColorPickerDialog picker = this.dialog;
            switch (mode) {
                case 0:
                    if (picker.listener != null) {
                        picker.listener.onCancel(picker);
                        return;
                    }
                    return;
                default:
                    if (picker.listener != null) {
                        // The color is built at click time from the shared hsv and alpha, so it
                        // reflects the last touch on the hue bar or square.
                        picker.listener.onOk(picker, ColorPickerDialog.buildColor(picker));
                        return;
                    }
                    return;
            }
        }
}
