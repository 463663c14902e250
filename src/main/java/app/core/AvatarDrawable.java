/*
 * Base for round avatars: draw fills a disc and then calls drawContent, which subclasses implement
 * using the foreground colour kept here.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A round avatar: a disc of the background colour with the subclass's content drawn over it. */
public abstract class AvatarDrawable extends Drawable {
    protected final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int foreground;

    protected AvatarDrawable(int foreground, int background) {
        this.foreground = foreground;
        backgroundPaint.setColor(background);
    }

    /** Sized like a small icon when no bounds are given. */
    @Override
    public int getIntrinsicWidth() {
        return 96;
    }

    @Override
    public int getIntrinsicHeight() {
        return 96;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The radius is half the shorter side and the disc is centred, so bounds of 96 by 64 give
        // a 32 px radius centred in the box.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, backgroundPaint);
        drawContent(canvas, bounds);
    }

    protected abstract void drawContent(Canvas canvas, Rect bounds);

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only the background paint; content a subclass draws with
        // its own paint is not changed here.
        backgroundPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, since the corners outside the disc stay clear.
        return PixelFormat.TRANSLUCENT;
    }
}
