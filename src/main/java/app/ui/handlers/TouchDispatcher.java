package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.cydezo.pogodnik.AlertViewActivity;
import com.cydezo.pogodnik.MainActivity;

import kotlin.jvm.internal.Ref;

/**
 * Forwards touches with a fixed 2.0F vertical ratio. Kind 0 goes to the alert screen handler, and any
 * other value goes to the main screen's recycler handler.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Ref.FloatRef startX;
    public final Ref.FloatRef startY;
    public final int touchSlop;

    public TouchDispatcher(Ref.FloatRef startX, Ref.FloatRef startY, int touchSlop, int kind) {
        this.kind = kind;
        this.startX = startX;
        this.startY = startY;
        this.touchSlop = touchSlop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return AlertViewActivity.handleTouch(startX, startY, touchSlop, 2.0F, view, motionEvent);
            default:
                return MainActivity.handleRecyclerTouch(startX, startY, touchSlop, 2.0F, view, motionEvent);
        }
    }
}
