/*
 * Interpolates between two packed ARGB colors for animators, blending color channels in linearized
 * form and alpha directly, then repacking the result into one int.
 */
package app.core;

import android.animation.TypeEvaluator;

import com.google.android.material.animation.AnimationUtils;

public class ArgbEvaluator implements TypeEvaluator {
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        float startA = (startInt >> 24 & 0xff) / 255.0F;
        int endInt = (Integer) endValue;
        // Color channels are interpolated in linear space (gamma 2.2)
        float startR = (float) Math.pow((startInt >> 16 & 0xff) / 255.0F, 2.2);
        float startG = (float) Math.pow((startInt >> 8 & 0xff) / 255.0F, 2.2);
        float startB = (float) Math.pow((startInt & 0xff) / 255.0F, 2.2);
        float endR = (float) Math.pow((endInt >> 16 & 0xff) / 255.0F, 2.2);
        float endG = (float) Math.pow((endInt >> 8 & 0xff) / 255.0F, 2.2);
        float endB = (float) Math.pow((endInt & 0xff) / 255.0F, 2.2);
        // Alpha skips the gamma step and is blended linearly on its 0..1 scale.
        float a = AnimationUtils.lerp(startA, (endInt >> 24 & 0xff) / 255.0F,
                fraction);
        float r = AnimationUtils.lerp(startR, endR, fraction);
        float g = AnimationUtils.lerp(startG, endG, fraction);
        float b = AnimationUtils.lerp(startB, endB, fraction);
        // Back to gamma-encoded values in the 0..255 range
        float red = (float) Math.pow(r, 0.45454545454545453) * 255.0F;
        float green = (float) Math.pow(g, 0.45454545454545453) * 255.0F;
        float blue = (float) Math.pow(b, 0.45454545454545453) * 255.0F;
        int alphaBits = Math.round(a * 255.0F) << 24;
        // Each rounded channel lands in its own byte, so OR joins them without overlap while
        // fraction stays within 0..1.
        int argb = Math.round(red) << 16 | alphaBits | Math.round(green) << 8;
        return Math.round(blue) | argb;
    }
}
