/*
 * Wraps another drawable: fills the whole canvas with a solid background color, then draws the
 * wrapped drawable on top, centered and scaled against this drawable's width. Size queries pass
 * straight through to the wrapped drawable, and its bounds are recomputed whenever this drawable's
 * bounds change.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ArtworkDrawable extends Drawable {
    public final int tintColor;
    public final float scale;
    public final Drawable wrapped;

    public ArtworkDrawable(Drawable wrapped, int tint, int tintColor, float scale) {
        this.tintColor = tintColor;
        this.wrapped = wrapped;
        this.scale = scale;
        wrapped.setTint(tint);
        // Copies this drawable's visibility, state and level onto the wrapped one so both start
        // out in the same condition.
        wrapped.setVisible(isVisible(), true);
        wrapped.setState(getState());
        wrapped.setLevel(getLevel());
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() { return wrapped.getIntrinsicWidth(); }
    @Override
    public int getIntrinsicHeight() { return wrapped.getIntrinsicHeight(); }
    @Override
    public int getMinimumWidth() { return wrapped.getMinimumWidth(); }
    @Override
    public int getMinimumHeight() { return wrapped.getMinimumHeight(); }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        if (rect != null) {
            float cx = rect.exactCenterX();
            float cy = rect.exactCenterY();
            // Half the side of a square centered on the bounds, taken from the width alone; a 100
            // by 100 rect with scale 0.5 gives half 25, so the wrapped drawable gets 25..75 on
            // both axes.
            float half = scale / 2f * ((float) rect.width());
            wrapped.setBounds((int) (cx - half), (int) (cy - half),
                    (int) (cx + half), (int) (cy + half));
        }
    }

    @Override
    public void draw(Canvas canvas) { canvas.drawColor(tintColor); wrapped.draw(canvas); }
    @Override
    public int getOpacity() { return -3; }
    @Override
    public void setAlpha(int alpha) { throw new UnsupportedOperationException(); }
    @Override
    public void setColorFilter(ColorFilter colorFilter) { throw new UnsupportedOperationException(); }
    @Override
    public int getAlpha() { return 255; }
}
