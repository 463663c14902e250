/*
 * Wraps a drawable as an icon. Icons come from the creator, from a resource or from a drawable,
 * and each is mutated before its alpha is set so the change stays with this icon. Companion is the
 * static creator Java callers use.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** An icon drawn from a drawable resource; a nonzero alpha (mask bit 4 unset) fades it. */
public class IconFactory extends DrawableWrapper {
    public static final Companion Companion = new Companion();

    public IconFactory(Drawable drawable) {
        super(drawable);
    }

    public static class Creator {
        /**
         * The alpha is applied only when mask bit 4 is clear and the alpha is positive. For
         * example, 0.4 gives alpha 102.
         */
        public static IconFactory createIcon(Creator creator, int res, Context context, float alpha, int mask) {
            IconFactory icon = new IconFactory(context.getDrawable(res).mutate());
            if ((mask & 4) == 0 && alpha > 0f) icon.setAlpha((int) (alpha * 255));
            return icon;
        }

        /** The drawable at the given alpha, as an icon. */
        public IconFactory tint(Drawable drawable, Context context, float alpha) {
            IconFactory icon = new IconFactory(drawable.mutate());
            // The alpha is always set here, so 1f gives 255 and 0f gives a fully transparent icon.
            icon.setAlpha((int) (alpha * 255));
            return icon;
        }

        /**
         * Passes every argument straight to createIcon, including the mask.
         */
        public static IconFactory createIcon$default(Creator creator, int res, Context context, float alpha, int mask) {
            return createIcon(creator, res, context, alpha, mask);
        }
    }

    public static final class Companion extends Creator {
    }
}
