/*
 * Runs once after the picker's first layout: it places the hue and saturation/brightness cursors
 * from the measured view sizes, then removes itself so later layouts don't run it again.
 */
package ui.colorpicker;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final View rootView;
        public final ColorPickerDialog dialog;

        public LayoutListener(ColorPickerDialog dialog, View view) {
            this.dialog = dialog;
            this.rootView = view;
        }

        @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
        public final void onGlobalLayout() {
            this.dialog.updateHueCursor();
            this.dialog.updateSatBriCursor();
            this.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
}
