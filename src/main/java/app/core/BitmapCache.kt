/*
 * Keeps each bitmap as a file named by its key in dir; writes go through writeEntry, which creates
 * the directory when it is missing.
 */
package app.core

import java.io.File
import java.io.OutputStream

/** Bitmaps kept as files in [dir], one per key. */
class BitmapCache(@JvmField val dir: File) {
    companion object {
        /**
         * Writes the entry [key] through [writer]: first to a temporary file, which then replaces
         * the entry, so a failed write leaves the old entry whole.
         */
        @JvmStatic
        fun writeEntry(cache: BitmapCache, key: String, writer: Converter<OutputStream, *>) {
            cache.dir.mkdirs()
            val temp = File(cache.dir, "$key.tmp")
            try {
                temp.outputStream().use { writer.convert(it) }
                // renameTo reports failure only by returning false, so it is turned into an
                // IOException here.
                if (!temp.renameTo(File(cache.dir, key))) throw java.io.IOException("Cannot write $key")
            } finally {
                // After a successful rename the temporary file no longer exists, so this removes
                // only what a failed write left.
                temp.delete()
            }
        }
    }
}
