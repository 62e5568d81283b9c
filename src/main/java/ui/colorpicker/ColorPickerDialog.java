/*
 * Builds a hue and saturation/brightness color picker inside an AlertDialog and keeps the chosen
 * color in hsv plus a separate alpha byte. The constructor inflates the layout, seeds hsv from the
 * starting color, and attaches ColorTouchListener to the hue bar and the square. It also wires the
 * buttons and cancel to the listener. Touches write into hsv and call the update cursor methods to
 * move the marker views. LayoutListener does the first cursor placement once sizes are measured,
 * and buildColor turns hsv and alpha into the final ARGB int.
 */
package ui.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydezo.pogodnik.R;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaSquare;
import yuku.ambilwarna.AmbilWarnaSquareHue;

public final class ColorPickerDialog extends AmbilWarnaDialog {
    public final AlertDialog alertDialog;
    public final ImageView alphaChecker;
    public final ImageView alphaCursor;
    public int alpha;
    public final ImageView cursor;
    public final ViewGroup container;
    public final float[] hsv = new float[3];
    public final View hueView;
    public final AmbilWarnaDialog.OnAmbilWarnaListener listener;
    public final View newColor;
    public final View overlay;
    public final AmbilWarnaSquare satBriView;
    public final ImageView target;

    /**
     * Masking with 16777215 (0xFFFFFF) drops the alpha from HSVToColor, so only the alpha field
     * fills the top byte. Example: alpha 128 and hsv {0, 1, 1} give 0x80FF0000.
     */
    public static int buildColor(ColorPickerDialog dialog) {
        return (dialog.alpha << 24) | (Color.HSVToColor(dialog.hsv) & 16777215);
    }

    public ColorPickerDialog(Context context, int initialColor, AmbilWarnaDialog.OnAmbilWarnaListener listener) {
        super(context, initialColor, false, listener);
        this.listener = listener;
        // -16777216 is 0xFF000000. Forcing the alpha byte full makes the starting color opaque, so
        // alpha always starts at 255 whatever initialColor carried.
        int color = initialColor | -16777216;
        Color.colorToHSV(color, this.hsv);
        this.alpha = Color.alpha(color);
        View view = LayoutInflater.from(context).inflate((int) R.layout.ambilwarna_dialog, (ViewGroup) null);
        this.hueView = view.findViewById(R.id.ambilwarna_viewHue);
        this.satBriView = (AmbilWarnaSquare) view.findViewById(R.id.ambilwarna_viewSatBri);
        this.cursor = (ImageView) view.findViewById(R.id.ambilwarna_cursor);
        View oldColor = view.findViewById(R.id.ambilwarna_oldColor);
        this.newColor = view.findViewById(R.id.ambilwarna_newColor);
        this.target = (ImageView) view.findViewById(R.id.ambilwarna_target);
        this.container = (ViewGroup) view.findViewById(R.id.ambilwarna_viewContainer);
        this.overlay = view.findViewById(R.id.ambilwarna_overlay);
        this.alphaCursor = (ImageView) view.findViewById(R.id.ambilwarna_alphaCursor);
        this.alphaChecker = (ImageView) view.findViewById(R.id.ambilwarna_alphaCheckered);
        // alpha controls are hidden
        this.overlay.setVisibility(View.GONE);
        this.alphaCursor.setVisibility(View.GONE);
        this.alphaChecker.setVisibility(View.GONE);
        // Tints the square for the starting hue before any touch, so it matches hsv[0] from the
        // first frame.
        AmbilWarnaSquareHue.setHue(this.satBriView, this.hsv[0]);
        oldColor.setBackgroundColor(color);
        this.newColor.setBackgroundColor(color);
        this.hueView.setOnTouchListener(new ColorTouchListener(this, 0));
        this.satBriView.setOnTouchListener(new ColorTouchListener(this, 2));
        // ButtonClickListener mode 1 is the OK path and mode 0 the cancel path, so both buttons
        // and the cancel event reach the same listener.
        this.alertDialog = new AlertDialog.Builder(context).setPositiveButton(17039370, new ButtonClickListener(this, 1)).setNegativeButton(17039360, new ButtonClickListener(this, 0)).setOnCancelListener(new CancelListener(this)).create();
        this.alertDialog.setView(view, 0, 0, 0, 0);
        // Cursor positions depend on measured sizes, which are zero before layout, so first
        // placement waits for the first global layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, view));
    }

    public final void show() {
        this.alertDialog.show();
    }

    /**
     * Hue 0 sits at the bottom of the bar and rises as hue grows. Example: bar height 360 and hue
     * 90 give cursorY 360 - 90 = 270.
     */
    public final void updateHueCursor() {
        float measuredHeight = (float) this.hueView.getMeasuredHeight();
        float hue = this.hsv[0];
        View view = this.hueView;
        float cursorY = measuredHeight - ((((float) view.getMeasuredHeight()) * hue) / 360.0f);
        // Hue 0 would land on the bottom edge, so it is moved to the top; hue 0 and 360 are the
        // same color.
        if (cursorY == ((float) this.hueView.getMeasuredHeight())) {
            cursorY = 0.0f;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.cursor.getLayoutParams();
        // Margins are relative to the container's padded area, and subtracting half the cursor
        // size centres it on the point; width / 2 is integer division before floor.
        layoutParams.leftMargin = (int) ((((double) view.getLeft()) - Math.floor((double) (this.cursor.getMeasuredWidth() / 2))) - ((double) this.container.getPaddingLeft()));
        layoutParams.topMargin = (int) (((view.getTop() + cursorY) - Math.floor((double) (this.cursor.getMeasuredHeight() / 2))) - ((double) this.container.getPaddingTop()));
        this.cursor.setLayoutParams(layoutParams);
    }

    /**
     * Alpha 255 maps to the top of the alpha bar and 0 to the bottom. Example: height 255 and
     * alpha 51 give cursorY 204.
     */
    public final void updateAlphaCursor() {
        float measuredHeight = (float) this.alphaChecker.getMeasuredHeight();
        float cursorY = measuredHeight - ((((float) this.alpha) * measuredHeight) / 255.0f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.alphaCursor.getLayoutParams();
        layoutParams.leftMargin = (int) ((((double) this.alphaChecker.getLeft()) - Math.floor((double) (this.alphaCursor.getMeasuredWidth() / 2))) - ((double) this.container.getPaddingLeft()));
        layoutParams.topMargin = (int) (((this.alphaChecker.getTop() + cursorY) - Math.floor((double) (this.alphaCursor.getMeasuredHeight() / 2))) - ((double) this.container.getPaddingTop()));
        this.alphaCursor.setLayoutParams(layoutParams);
    }

    /**
     * Saturation runs along x and brightness runs inverted along y, so full brightness is at the
     * top. Example: a 200x100 square with saturation 0.5 and brightness 0.25 gives x 100 and y 75.
     */
    public final void updateSatBriCursor() {
        float cursorX = this.hsv[1] * ((float) this.satBriView.getMeasuredWidth());
        float cursorY = (1.0f - this.hsv[2]) * ((float) this.satBriView.getMeasuredHeight());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.target.getLayoutParams();
        layoutParams.leftMargin = (int) (((this.satBriView.getLeft() + cursorX) - Math.floor((double) (this.target.getMeasuredWidth() / 2))) - ((double) this.container.getPaddingLeft()));
        layoutParams.topMargin = (int) (((this.satBriView.getTop() + cursorY) - Math.floor((double) (this.target.getMeasuredHeight() / 2))) - ((double) this.container.getPaddingTop()));
        this.target.setLayoutParams(layoutParams);
    }
}
