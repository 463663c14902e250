/*
 * Draws one uppercased letter centred in whatever bounds the base drawable passes to drawContent.
 * The constructor fixes the letter, colour and typeface once, and each draw only sizes the text.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/** An avatar showing a sender's first letter. */
public final class LetterAvatar extends AvatarDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String letter;

    /** Bits 16 and 32 of {@code mask} give the default typeface and weight (bold). */
    public LetterAvatar(Context context, char letter, int foreground, int background, Typeface typeface, boolean bold, int mask) {
        super(foreground, background);
        if ((mask & 16) != 0) typeface = null;
        if ((mask & 32) != 0) bold = true;
        // Uppercased once here, so 'a' and 'A' draw the same.
        this.letter = String.valueOf(Character.toUpperCase(letter));
        textPaint.setColor(foreground);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(typeface != null ? typeface : Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    protected void drawContent(Canvas canvas, Rect bounds) {
        // Text is half the shorter side, so it fits bounds that are not square: 100 by 60 bounds
        // give 30-pixel text.
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) * 0.5f);
        // The drawing y is the baseline. Ascent is negative, so with ascent -28 and descent 8 the
        // half-sum is -10 and y is centre plus 10, which puts the glyph's middle on the centre.
        float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(letter, bounds.exactCenterX(), y, textPaint);
    }
}
