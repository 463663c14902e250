// Stand-in for androidx.textclassifier's TextClassifier (the library is not served here): only its
// EntityConfig, the entity types a TextLinks request asks for, which app.core.TextLinks builds.
package androidx.textclassifier;

import java.util.Collection;

/**
 * Holds only EntityConfig; the library's TextClassifier also classifies text and generates links.
 */
public final class TextClassifier {
  private TextClassifier() {
  }

  public static final class EntityConfig {
    public final Collection<String> includedTypes;
    public final Collection<String> excludedTypes;
    public final Collection<String> hints;
    public final boolean includeTypesFromTextClassifier;

    public EntityConfig(Collection<String> includedTypes, Collection<String> excludedTypes,
        Collection<String> hints, boolean includeTypesFromTextClassifier) {
      this.includedTypes = includedTypes;
      this.excludedTypes = excludedTypes;
      this.hints = hints;
      this.includeTypesFromTextClassifier = includeTypesFromTextClassifier;
    }
  }
}
