/*
 * Prebuilt Lottie JSON reader options for the names nm, ind, ks and hd, which a name match reports
 * as indices 0 to 3.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class FieldKeys {

   public static JsonReader.Options KEYS;

   static {
      KEYS = JsonReader.Options.of("nm", "ind", "ks", "hd");
   }

}
