package app.core;

public class FieldKeys {

   public static KeyFactory.Key KEYS;

   static {
      // Built once when the class loads and shared by every reader of KEYS.
      KEYS = KeyFactory.Key.of("nm", "ind", "ks", "hd");
   }

}
