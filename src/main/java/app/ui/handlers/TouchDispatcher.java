package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.cydezo.pogodnik.AlertViewActivity;
import com.cydezo.pogodnik.MainActivity;

import kotlin.jvm.internal.Ref;

/**
 * Forwards touches with a fixed 2.0F factor. Kind 0 goes to the alert screen handler, and any
 * other value goes to the main screen's recycler handler.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Ref.FloatRef l1;
    public final Ref.FloatRef l2;
    public final int recurDefault;

    public TouchDispatcher(Ref.FloatRef l1, Ref.FloatRef l2, int recurDefault, int kind) {
        this.kind = kind;
        this.l1 = l1;
        this.l2 = l2;
        this.recurDefault = recurDefault;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return AlertViewActivity.handleTouch(l1, l2, recurDefault, 2.0F, view, motionEvent);
            default:
                return MainActivity.handleRecyclerTouch(l1, l2, recurDefault, 2.0F, view, motionEvent);
        }
    }
}
