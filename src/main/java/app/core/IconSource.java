/*
 * Keeps an item's encoded image bytes and decodes them into a drawable each time it is resolved.
 * resolve$default is the Java-side entry point that applies the default for mutable.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** An item's stored icon (PNG bytes), drawn when asked for. */
public final class IconSource {
  private final byte[] bytes;

  public IconSource(byte[] bytes) {
    this.bytes = bytes;
  }

  /** The icon that the request asks for, or null when the bytes hold no image. */
  public Drawable resolve(UsageRequest request, Resources resources, boolean mutable) {
    // The bytes are decoded again on every call, so every call returns a new bitmap.
    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    // decodeByteArray gives null for bytes that are not an image, including an empty array.
    if (bitmap == null) return null;
    Drawable drawable = new BitmapDrawable(resources, bitmap);
    // The drawable is mutated only when the caller asks, so that its state can then be changed
    // without affecting other drawables.
    return mutable ? drawable.mutate() : drawable;
  }

  /** Bit 4 of {@code mask} makes {@code mutable} default to false. */
  public static Drawable resolve$default(IconSource source, UsageRequest request, Resources resources, boolean mutable, int mask) {
    // A mask of 4 gives false whatever mutable says; a mask of 0 passes mutable through unchanged.
    return source.resolve(request, resources, (mask & 4) == 0 && mutable);
  }
}
