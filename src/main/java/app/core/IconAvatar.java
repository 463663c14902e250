/*
 * Draws an icon inside an avatar's bounds, tinted with the foreground colour and shrunk by an
 * inset share on every side. The base class is given both colours, and drawContent places the icon
 * anew for whatever bounds it gets.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** An avatar showing an icon, tinted with the foreground colour. */
public final class IconAvatar extends AvatarDrawable {
    private final Drawable icon;
    private final float inset;

    /** {@code inset}: the share of the size left free on each side; bit 16 of {@code mask} gives the default, a quarter. */
    public IconAvatar(Context context, Drawable icon, int foreground, int background, float inset, int mask) {
        super(foreground, background);
        // A mask with bit 16 set ignores the passed inset and uses 0.25, which leaves half of each
        // side for the icon.
        this.inset = (mask & 16) != 0 ? 0.25f : inset;
        // Mutating first gives this icon its own drawable state, so the tint does not reach other
        // users of the same drawable.
        this.icon = icon.mutate();
        this.icon.setTint(foreground);
    }

    @Override
    protected void drawContent(Canvas canvas, Rect bounds) {
        // For 100 x 80 bounds at inset 0.25, dx is 25 and dy is 20, so the icon fills the centred
        // 50 x 40 box.
        int dx = (int) (bounds.width() * inset);
        int dy = (int) (bounds.height() * inset);
        icon.setBounds(bounds.left + dx, bounds.top + dy, bounds.right - dx, bounds.bottom - dy);
        icon.draw(canvas);
    }
}
