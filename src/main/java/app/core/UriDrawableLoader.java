/*
 * Opens a content uri, decodes the whole stream into a bitmap and wraps it in a drawable rounded
 * by a dimension resource. Both an unopened stream and undecodable data give null, while open
 * failures throw IOException. The I/O blocks, so call this off the main thread.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.IOException;
import java.io.InputStream;

/** Loads the image a message points at (a content uri) as a rounded drawable. */
public final class UriDrawableLoader {
    private UriDrawableLoader() {
    }

    /** Null when the data is no image. */
    public static RoundedBitmapDrawable load(Uri uri, Context context) throws IOException {
        Bitmap bitmap;
        // try-with-resources closes the stream even when decoding throws; openInputStream throws
        // FileNotFoundException, an IOException, when the uri cannot be opened.
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            if (stream == null) return null;
            // Decodes at full size with no sampling, so a large image needs its whole pixel size
            // in memory.
            bitmap = BitmapFactory.decodeStream(stream);
        }
        if (bitmap == null) return null;
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        // The corner radius is read in pixels from the resource.
        drawable.setCornerRadius(context.getResources().getDimension(dralalio.launcher.R.dimen.corner_radius_default));
        return drawable;
    }
}
