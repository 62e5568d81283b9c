/*
 * Turns touches on the picker's hue bar, alpha bar or saturation/brightness square into new values
 * in the dialog's shared hsv and alpha. It then moves the matching cursor and repaints the
 * new-color swatch. Touch coordinates are clamped to the touched view's measured size before
 * conversion.
 */
package ui.colorpicker;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import yuku.ambilwarna.AmbilWarnaSquareHue;

public final class ColorTouchListener implements View.OnTouchListener {
       // 0 = hue bar, 1 = alpha bar, otherwise the saturation/brightness square
       public final int mode;
       public final ColorPickerDialog dialog;

       public ColorTouchListener(ColorPickerDialog dialog, int mode) {
           this.mode = mode;
           this.dialog = dialog;
       }

       @Override // android.view.View.OnTouchListener
       public final boolean onTouch(View view, MotionEvent motionEvent) {
           ColorPickerDialog owner;
           float clampedY;
           int mode = this.mode;
           ColorPickerDialog picker = this.dialog;
           switch (mode) {
               case 0:
                   // Only action codes 0, 1 and 2 are handled; any other action returns false, so
                   // the event is not consumed.
                   if (motionEvent.getAction() != 2 && motionEvent.getAction() != 0 && motionEvent.getAction() != 1) {
                       return false;
                   }
                   float y = motionEvent.getY();
                   if (y < 0.0f) {
                       y = 0.0f;
                   }
                   float measuredHeight = picker.hueView.getMeasuredHeight();
                   owner = this.dialog;
                   // A y below the bottom is pulled just inside it, so hue stays a little above 0.
                   // A y of 0 gives 360, which the next step folds to 0.
                   if (y > measuredHeight) {
                       y = owner.hueView.getMeasuredHeight() - 0.001f;
                   }
                   // Hue falls linearly from 360 at the top to 0 at the bottom. Example: height
                   // 200 and y 50 give 360 - 1.8 * 50 = 270.
                   float hue = 360.0f - ((360.0f / owner.hueView.getMeasuredHeight()) * y);
                   hue = hue == 360.0f ? 0.0f : hue;
                   float[] hsv = this.dialog.hsv;
                   hsv[0] = hue;
                   // The square is re-tinted before the swatch is repainted, so both show the new
                   // hue together.
                   AmbilWarnaSquareHue.setHue(picker.satBriView, hue);
                   this.dialog.updateHueCursor();
                   this.dialog.newColor.setBackgroundColor(ColorPickerDialog.buildColor(this.dialog));
                   this.dialog.overlay.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.HSVToColor(hsv), 0}));
                   return true;
               case 1:
                   if (motionEvent.getAction() != 2 && motionEvent.getAction() != 0 && motionEvent.getAction() != 1) {
                       return false;
                   }
                   float alphaY = motionEvent.getY();
                   if (alphaY < 0.0f) {
                       alphaY = 0.0f;
                   }
                   if (alphaY > this.dialog.alphaChecker.getMeasuredHeight()) {
                       alphaY = this.dialog.alphaChecker.getMeasuredHeight() - 0.001f;
                   }
                   owner = this.dialog;
                   // Alpha runs from 255 at the top toward 0 at the bottom and is rounded.
                   // Example: height 255 and y 102 give 153.
                   owner.alpha = Math.round(255.0f - ((255.0f / owner.alphaChecker.getMeasuredHeight()) * alphaY));
                   this.dialog.updateAlphaCursor();
                   // buildColor already puts alpha in the top byte, so applying alpha again here
                   // gives the same value as buildColor alone.
                   this.dialog.newColor.setBackgroundColor((this.dialog.alpha << 24) | (ColorPickerDialog.buildColor(this.dialog) & 16777215));
                   return true;
               default:
                   if (motionEvent.getAction() != 2 && motionEvent.getAction() != 0 && motionEvent.getAction() != 1) {
                       return false;
                   }
                   float x = motionEvent.getX();
                   float touchY = motionEvent.getY();
                   if (x < 0.0f) {
                       x = 0.0f;
                   }
                   // Unlike the hue bar, x and y clamp to the full width and height, so saturation
                   // and brightness can reach exactly 0 and 1.
                   if (x > picker.satBriView.getMeasuredWidth()) {
                       x = this.dialog.satBriView.getMeasuredWidth();
                   }
                   if (touchY < 0.0f) {
                       clampedY = 0.0f;
                   } else {
                       clampedY = touchY;
                   }
                   if (clampedY > this.dialog.satBriView.getMeasuredHeight()) {
                       clampedY = this.dialog.satBriView.getMeasuredHeight();
                   }
                   // Example: width 200, height 100 and a touch at (50, 25) give saturation 0.25
                   // and brightness 0.75.
                   float saturation = (1.0f / this.dialog.satBriView.getMeasuredWidth()) * x;
                   float brightness = 1.0f - ((1.0f / this.dialog.satBriView.getMeasuredHeight()) * clampedY);
                   this.dialog.hsv[1] = saturation;
                   this.dialog.hsv[2] = brightness;
                   this.dialog.updateSatBriCursor();
                   this.dialog.newColor.setBackgroundColor(ColorPickerDialog.buildColor(this.dialog));
                   return true;
           }
       }
}
