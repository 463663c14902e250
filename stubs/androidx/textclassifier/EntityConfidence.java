// Stand-in for androidx.textclassifier's EntityConfidence (the library is not served here): the
// entity type -> confidence scores of a link in app.core.TextLinks.
package androidx.textclassifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Only copies and prints the scores; the library's class also gives each entity's score and lists
 * the entities.
 */
public final class EntityConfidence {
  private final Map<String, Float> scores;

  public EntityConfidence(Map<String, Float> scores) {
    this.scores = new HashMap<>(scores);
  }

  @Override
  public String toString() {
    return scores.toString();
  }
}
