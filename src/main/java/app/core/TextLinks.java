/*
 * Holds text with the classified link spans found in it, plus a request holder (Result) and a link
 * type (TextLink) that checks its span and scores when built; toString output uses Locale.US so it
 * does not vary with the device locale.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannedString;

import androidx.core.os.LocaleListCompat;
import androidx.core.util.Preconditions;
import androidx.textclassifier.EntityConfidence;
import androidx.textclassifier.TextClassifier;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class TextLinks {

  /**
   * The extras bundle is accepted but not stored.
   */
  public TextLinks(CharSequence fullText, List<TextLink> links, Bundle extras) {
    this.text = fullText;
    // The list is wrapped, not copied, so links cannot be changed through this object, though
    // later changes to the passed list still show.
    this.links = Collections.unmodifiableList(links);
  }

  @Override
  public String toString() {
    return String.format(
        Locale.US, "TextLinks{fullText=%s, links=%s}", text, links);
  }

  public final CharSequence text;
  public final List<TextLink> links;

  public static final int DEFAULT_VALUE = 0;

  static {
    Executors.newFixedThreadPool(1);
    new Handler(Looper.getMainLooper());
  }

  public static final class Result {
    public final CharSequence text;
    public final LocaleListCompat defaultLocales;

    public final TextClassifier.EntityConfig entityConfig;

    /**
     * Only text, locales and entity config are stored; timeoutDuration and originalRequestExtras
     * are dropped.
     */
    public Result(
        CharSequence text,
        LocaleListCompat defaultLocales,
        TextClassifier.EntityConfig entityConfig,
        Long timeoutDuration,
        Bundle originalRequestExtras) {
      this.text = SpannedString.valueOf(text);
      this.defaultLocales = defaultLocales;
      // A null entityConfig becomes a new default config, so this field is never null.
      this.entityConfig = entityConfig != null ? entityConfig : new TextClassifier.EntityConfig(null, null, null, true);
    }
  }

  public static final class TextLink {
    public final int start;
    public final int end;
    public final EntityConfidence entityScores;

    public TextLink(int start, int end, Map<String, Float> entityScores) {
      // Empty scores or a start past end throw IllegalArgumentException; start equal to end, an
      // empty span, passes.
      Preconditions.checkArgument(!entityScores.isEmpty());
      Preconditions.checkArgument(start <= end);
      this.start = start;
      this.end = end;
      this.entityScores = new EntityConfidence(entityScores);
    }

    @Override
    public String toString() {
      return String.format(
          Locale.US, "TextLink{start=%s, end=%s, entityScores=%s}", start, end, entityScores);
    }
  }
}
