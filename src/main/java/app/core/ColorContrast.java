/*
 * Adjusts a colour for readability against a background colour. It blends the colour toward black
 * or white in up to 21 equal steps until ColorUtils reports enough contrast. If the first target
 * fails, it tries the opposite one.
 */
package app.core;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/** Colours that stay readable against another colour. */
public final class ColorContrast {
    private ColorContrast() {
    }

    /**
     * {@code color}, moved toward black ({@code darker}) or white until its contrast with the
     * opaque {@code background} reaches {@code ratio}; the other way when that way cannot reach it.
     * A fully transparent colour (no colour) stays as it is.
     */
    public static int ensureContrast(int color, int background, boolean darker, double ratio) {
        if (Color.alpha(color) == 0) return color;
        Integer result = blend(color, background, darker ? Color.BLACK : Color.WHITE, ratio);
        // Example: with darker true, the blend goes 0%, 5% and so on up to 100% toward black. Step
        // 0 is the colour itself, so a colour that is already readable comes back unchanged. If
        // neither direction passes, plain black or white is returned.
        if (result == null) result = blend(color, background, darker ? Color.WHITE : Color.BLACK, ratio);
        return result != null ? result : (darker ? Color.BLACK : Color.WHITE);
    }

    private static Integer blend(int color, int background, int target, double ratio) {
        for (int step = 0; step <= 20; step++) {
            int candidate = ColorUtils.blendARGB(color, target, step / 20f);
            if (ColorUtils.calculateContrast(candidate, background) >= ratio) return candidate;
        }
        return null;
    }
}
