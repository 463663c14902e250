/*
 * Splits a compact JWT and decodes only its payload into claims; the header is not decoded, and
 * the signature is kept as text.
 */
package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** A compact JWT, "header.payload.signature", with the claims of its payload. */
public final class SignedJwt {
  public final String token;
  public final Payload payload;
  public final String signature;

  public SignedJwt(String token) throws JSONException {
    // Limit -1 keeps empty parts: "a.b." has three parts with an empty signature, while "a.b"
    // throws.
    String[] parts = token.split("\\.", -1);
    if (parts.length != 3) {
      throw new IllegalArgumentException("A JWT has three parts.");
    }
    this.token = token;
    // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING, the base64url form JWTs use.
    this.payload = new Payload(new JSONObject(new String(Base64.decode(parts[1], 11), StandardCharsets.UTF_8)));
    this.signature = parts[2];
  }

  public static final class Payload {
    public final Map<String, Claim> claims = new HashMap<>();
    public final String issuer;

    /**
     * Every key becomes a claim; an absent iss leaves issuer null.
     */
    Payload(JSONObject json) throws JSONException {
      for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
        String key = keys.next();
        // json.get gives JSONObject.NULL for a JSON null, which is wrapped like any other value.
        claims.put(key, new Claim(json.get(key)));
      }
      Claim iss = claims.get("iss");
      issuer = iss == null ? null : iss.asString();
    }
  }
}
