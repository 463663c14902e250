/*
 * An invisible view that consumes every touch and calls performClick only for a tap that stays
 * within the system touch slop of where it went down.
 */
package dralalio.launcher.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogDismissView extends View {
    public final float touchSlop;
    public float downX;
    public float downY;
    public boolean pressed;

    public DialogDismissView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The slop is in pixels, scaled for the screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Nothing is drawn, so onDraw can be skipped.
        this.setWillNotDraw(true);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed)
                    performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving too far on either axis cancels the press. For example, with a slop of 8
                // px and a down at (100,100), a move to (110,101) clears pressed, so the next up
                // does not click.
                if (Math.abs(event.getX() - downX) > touchSlop ||
                        Math.abs(event.getY() - downY) > touchSlop) {
                    pressed = false;
                }
                break;
        }
        // Returning true for every action, including ones not handled here, keeps the whole
        // gesture coming to this view.
        return true;
    }
}
