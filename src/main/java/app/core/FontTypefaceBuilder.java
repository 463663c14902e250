/*
 * Builds Typeface objects through the platform Font and FontFamily builders in three ways: from a
 * single font resource, from font files opened through a content resolver, and from a parsed
 * font-family resource entry. The two multi-file paths work the same way. Each file that builds
 * becomes a Font, the first one starts a FontFamily.Builder and the rest are added to it. The
 * family is then wrapped in a CustomFallbackBuilder whose style comes from the requested style
 * bits. Any failure makes these methods return null, while the stream-based entry points always
 * throw.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompatApi29Impl;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.IOException;
import java.io.InputStream;

// androidx.core's TypefaceCompatBaseImpl is package-private: extend its public API 29 subclass
public class FontTypefaceBuilder extends TypefaceCompatApi29Impl {
    public FontTypefaceBuilder() {
    }

    /**
     * Always throws, so callers must go through the resource, font-info or family-entry methods
     * instead.
     */
    @Override
    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public FontInfo findBestInfo(FontInfo[] fonts, int i) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromResourcesFontFile(Context context, Resources resources, int i, String str, int i2) {
        try {
            // The string and the style argument i2 are ignored; the typeface takes the style read
            // from the font itself.
            Font build = new Font.Builder(resources, i).build();
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(build).build()).setStyle(build.getStyle()).build();
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontInfo[] resultFonts, int i) {
        ContentResolver contentResolver = context.getContentResolver();
        FontFamily.Builder builder = null;
        try {
            for (FontInfo fontInfo : resultFonts) {
                try {
                    // The file is opened read-only with the caller's cancellation signal. A
                    // cancelled request raises a runtime exception, which the outer handler turns
                    // into a null result.
                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.getUri(), "r", cancellationSignal);
                    // A provider that returns no descriptor just has this entry skipped.
                    if (openFileDescriptor == null) {
                        if (openFileDescriptor != null) {
                            openFileDescriptor.close();
                        }
                    } else {
                        try {
                            // Slant 1 marks italic and 0 upright; the TTC index picks one face
                            // inside a font collection file.
                            Font build = new Font.Builder(openFileDescriptor).setWeight(fontInfo.getWeight()).setSlant(fontInfo.isItalic() ? 1 : 0).setTtcIndex(fontInfo.getTtcIndex()).build();
                            // FontFamily.Builder needs a font in its constructor, so the first
                            // font that builds seeds the family and later ones are appended.
                            if (builder == null) {
                                builder = new FontFamily.Builder(build);
                            } else {
                                builder.addFont(build);
                            }
                        } catch (Throwable th) {
                            try {
                                openFileDescriptor.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        // Closed on the success path too, so each descriptor is released before
                        // the next file is opened.
                        openFileDescriptor.close();
                    }
                } catch (IOException unused) {
                }
            }
            // If no file produced a font there is no family to build, so null is returned.
            if (builder == null) {
                return null;
            }
            // Style bit 1 selects weight 700 over 400 and bit 2 selects italic slant. For example,
            // i = 3 gives FontStyle(700, 1) and i = 0 gives FontStyle(400, 0).
            return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(new FontStyle((i & 1) != 0 ? 700 : 400, (i & 2) != 0 ? 1 : 0)).build();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontFamilyFilesResourceEntry(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry resourceParser, Resources resources, int i) {
        try {
            FontResourcesParserCompat.FontFileResourceEntry[] entries = resourceParser.getEntries();
            FontFamily.Builder builder = null;
            // Each entry carries its resource id, weight, italic flag, TTC index and variation
            // settings into its Font. An entry whose build throws IOException is dropped, and the
            // remaining entries still form the family.
            for (FontResourcesParserCompat.FontFileResourceEntry entry : entries) {
                try {
                    Font build = new Font.Builder(resources, entry.getResourceId()).setWeight(entry.getWeight()).setSlant(entry.isItalic() ? 1 : 0).setTtcIndex(entry.getTtcIndex()).setFontVariationSettings(entry.getVariationSettings()).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    } else {
                        builder.addFont(build);
                    }
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            // Same style-bit mapping as the font-info path, independent of the weights of the
            // individual entries.
            return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(new FontStyle((i & 1) != 0 ? 700 : 400, (i & 2) != 0 ? 1 : 0)).build();
        } catch (Exception unused2) {
            return null;
        }
    }
}
