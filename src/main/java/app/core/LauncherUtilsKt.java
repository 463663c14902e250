/*
 * Gathers static helpers that the launcher uses for error reporting, intents, calendar arithmetic,
 * byte parsing, lists, billing records, permissions, addresses and file hashing. Each method works
 * only on its arguments and on platform or library calls, so none depends on another having been
 * called first. The longest flow is verifyJwt: it checks the device and issuer claims first, then
 * verifies an RSA signature over the token's signed prefix, and rethrows every failure unchanged
 * to the caller.
 */
package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import androidx.appcompat.widget.WithHint;

import dralalio.launcher.R;
import dralalio.launcher.util.DIDException;
import dralalio.launcher.util.SIException;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;

public class LauncherUtilsKt
{
  public static CrashReporter errorReporter;

  static public void logThrowable(Throwable throwable, String tag, int flags)
  {
    throwable.toString();
  }

  static public void reportError(Throwable throwable, String tag, int flags)
  {
    CrashReporter.report(throwable, null);
  }

  static public void showErrorToast(Throwable throwable, Context context, String tag, int flags)
  {
    // Duration 0 is Toast.LENGTH_SHORT; the user sees only the generic error string, while the
    // throwable itself goes to CrashReporter.
    Toast.makeText(context, context.getString(R.string.error_unknown), 0).show();
    CrashReporter.report(throwable, null);
  }

  public static InputConnection applyParentHint(InputConnection connection, EditorInfo editorInfo, View view) {
    // Only fills the hint when the editor has none, so a hint set by the view itself is never
    // overwritten; the connection is returned unchanged either way.
    if ((connection != null) && (editorInfo.hintText == null) ) {
      // Walks up the ancestors until the first one that implements WithHint; the loop ends at the
      // first parent that is not a View.
      for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
        if ((parent instanceof WithHint)) {
          editorInfo.hintText = ((WithHint) parent).getHint();
          break;
        }
      }
    }
    return connection;
  }

  // A new, cleared task; with extraFlag, one that goes back to home
  static public final Intent addTaskFlags(Intent intent, boolean extraFlag)
  {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    if (extraFlag)
      intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
    return intent;
  }

  public static Intent addTaskFlagsOptional(Intent intent, boolean extraFlag, int defaultsMask)
  {
    // Bit 0 of defaultsMask forces the extra home flag on, whatever extraFlag was passed; other
    // bits are ignored.
    if ((defaultsMask & 0x1) != 0)
      extraFlag = true;
    return addTaskFlags(intent, extraFlag);
  }

  public static final Intent addSettingsHighlight(Intent intent, String key)
  {
    Bundle bundle = new Bundle();
    // The key is stored both as a direct extra and inside a Bundle under
    // ":settings:show_fragment_args", so a receiver that reads either form finds it.
    bundle.putString(":settings:fragment_args_key", key);
    intent.putExtra(":settings:fragment_args_key", key);
    intent.putExtra(":settings:show_fragment_args", bundle);
    return intent;
  }

  public static final void clearTimeOfDay(Calendar calendar) {
    // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the date stays
    // and the time becomes midnight.
    calendar.set(11, 0);
    calendar.set(12, 0);
    calendar.set(13, 0);
    calendar.set(14, 0);
  }

  static public final String formatBillingError(BillingResult holder)
  {
    // For example, a result with response code 3 and debug message "x" gives "Billing code 3: x".
    return new StringBuilder("Billing code ").append(holder.getResponseCode()).append(": ").append(holder.getDebugMessage()).toString();
  }

  static public float clampFloat(float value, float min, float max)
  {
    // The min check runs first, so if min exceeds max every value below min returns min; e.g.
    // clampFloat(15, 0, 10) gives 10.
    if (value < min)
      return min;
    if (value > max)
      return max;
    return value;
  }

  static public int clampInt(int value, int min, int max)
  {
    if (value < min)
      return min;
    if (value > max)
      return max;
    return value;
  }

  // Little-endian
  static public int readUnsignedShort(byte[] bytes, int offset)
  {
    // Masking with 0xFF stops sign extension of negative bytes; bytes {0x34, 0x12} give 0x1234.
    return (bytes[offset] & 0xFF) | (255 & bytes[(offset + 1)]) << 8;
  }

  // Little-endian
  static public long readUnsignedInt(byte[] bytes, int offset)
  {
    // The shifted high half can overflow into a negative int, and the 0xFFFFFFFFL mask turns it
    // back into the unsigned value; bytes {0x78, 0x56, 0x34, 0x12} give 0x12345678.
    return (0xFFFFFFFFL & (readUnsignedShort(bytes, offset) | readUnsignedShort(bytes, offset + 2) << 16));
  }

  // Julian day number of the calendar's date
  static public final int toJulianDay(Calendar calendar)
  {
    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, hence the
    // +1.
    int year = calendar.get(1);
    int month = 1 + calendar.get(2);
    int day = calendar.get(5);
    // Java integer division truncates toward zero, so a is -1 for January and February and 0 for
    // every later month; 2000-01-01 traces to a = -1, then -32075 + 1 + 2483334 + 336 - 51 =
    // 2451545.
    int a = (month - 14) / 12;
    return -32075 + (day + 1461 * (year + 4800 + a) / 4 + 367 * (month - 2 - 12 * a) / 12 - (year + 4900 + a) / 100 * 3 / 4);
  }

  static public boolean isAuthorizedCode(int code)
  {
    if (code != 5) {
      int shift = 1 >> 6;
      if ((code != 6) && (code != 4)) {
        return false;
      }
    }
    return true;
  }

  static public boolean isMismatch(int current, int other)
  {
    // Mismatch rules by current code: 5 accepts only 5, 6 accepts 6 or 5, 4 accepts only 4, 3
    // rejects 2, 7, 1 and 8, 2 rejects 1 and 8, and any other current code never mismatches; e.g.
    // isMismatch(3, 7) is true, isMismatch(2, 7) is false.
    if (current == 5)
    {
      if (other != 5)
        return true;
      current = 5;
    }
    if (((current == 6) && (other != 6)) && (other != 5))
      return true;
    if ((current == 4) && (other != 4))
      return true;
    if ((current == 3) && ((other == 2) || (other == 7) || (other == 1) || (other == 8)))
      return true;
    return (current == 2) && ((other == 1) || (other == 8));
  }

  static public boolean isTransientCode(int code)
  {
    return (code == 2) || (code == 7) || (code == 3);
  }

  static public final <T> List<T> takeFirst(List<? extends T> list, int count)
  {
    if (count < 0) {
      String message = "Requested element count " + count + " is less than zero.";
      throw new IllegalArgumentException(message.toString());
    }
    // When the list is longer, the result is a subList view backed by the input; otherwise the
    // input list itself is returned, not a copy.
    return list.size() > count ? (List<T>) list.subList(0, count) : (List<T>) list;
  }

  public static final <T> void forEachReversed(List<? extends T> list, Function1<? super T, Unit> action)
  {
    if (list.isEmpty()) {
      return;
    }
    // Visits indices from size - 1 down to 0; next is computed before the action runs, so the stop
    // check does not depend on the action.
    int index = list.size() - 1;
    if (index >= 0) {
      while (true) {
        int next = index - 1;
        action.invoke(list.get(index));
        if (next < 0) {
          return;
        }
        index = next;
      }
    }
  }

  /**
   * Generic erasure makes the cast unchecked, so any throwable, checked ones included, is rethrown
   * as is; the RuntimeException return type only lets callers write "throw sneakyThrow(...)" to
   * satisfy flow analysis.
   */
  static private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  public static final SignedJwt verifyJwt(SignedJwt jwtToken, VerificationKey verificationKey) {
    try {
      Claim didClaim = jwtToken.payload.claims.get("did");
      // A missing "did" claim is replaced by a MissingClaim before comparing, so the lookup result
      // is never dereferenced as null.
      if (!Intrinsics.areEqual((didClaim == null ? new MissingClaim() : didClaim).asString(), verificationKey.deviceId)) {
        throw new DIDException();
      }
      if (!Intrinsics.areEqual(jwtToken.payload.issuer, "launcher-backend")) {
        throw new SIException("issuer invalid.", null, 2);
      }
      String token = jwtToken.token;
      int lastDot = -1;
      int length = token.length();
      // The signed part is everything before the last '.', i.e. the header and payload; a token
      // with no dot is rejected.
      for (int k = length - 1; k >= 0; k--) {
        if (token.charAt(k) == '.') {
          lastDot = k;
          break;
        }
      }

      if (lastDot < 0) {
        throw new SIException("JWT invalid.", null, 2);
      }
      byte[] signatureBytes;
      try {
        // Flags 11 combine Base64 URL_SAFE, NO_WRAP and NO_PADDING, matching the encoding JWTs
        // use; the signature is taken from jwtToken.signature, not cut from the token string.
        signatureBytes = Base64.decode(jwtToken.signature, 11);
      }
      catch (IllegalArgumentException decodeError) {
        throw new SIException("Received bytes didn't correspond to a valid Base64 encoded string.", decodeError);
      }

      PublicKey publicKey = verificationKey.publicKey;
      byte[] signedBytes = jwtToken.token.substring(0, lastDot).getBytes(StandardCharsets.UTF_8);
      boolean verified;
      try {
        Signature signature = Signature.getInstance("SHA512withRSA");
        signature.initVerify(publicKey);
        signature.update(signedBytes);
        verified = signature.verify(signatureBytes);
        int shift = 6 << 1;
      }
      catch (NoSuchAlgorithmException e) {
        // A missing SHA512withRSA provider is reported as an unchecked error, while key and
        // signature problems become SIException.
        throw new RuntimeException(e);
      }
      catch (InvalidKeyException e) {
        throw new SIException("Invalid key specification.", null, 2);
      }
      catch (SignatureException e) {
        throw new SIException("Signature exception.", null, 2);
      }

      if (!verified) {
        throw new SIException("Signature verification failed.", null, 2);
      }
      return jwtToken;
    }
    catch (Throwable throwable) {
      // Catches every exception thrown above, including the DIDException and SIException
      // instances, and rethrows each unchanged so callers see the original type.
      throw sneakyThrow(throwable);
    }
  }

  public static final ArrayList<String> getComponentNames(List<? extends ActionDialogAction> param) {
    ArrayList<String> result = new ArrayList<>();
    for ( ActionDialogAction word : param) {

      AppUsage appUsage;
      // Only AppUsage entries contribute a name; other actions are skipped, and input order is
      // kept.
      if(word instanceof  AppUsage)appUsage = (AppUsage)word;
      else appUsage =  null;

      String unFlattenedString = appUsage != null ?
              appUsage.app.
                      componentName.
              flattenToShortString() : null;
      if (unFlattenedString != null) {
        result.add(unFlattenedString);
      }
    }
    return result;
  }

  public static int checkAppPermission(Context context, String permission) {
    int pid = Process.myPid();
    int uid = Process.myUid();
    String packageName = context.getPackageName();
    // The manifest permission is checked first; only if it is held does the app op decide.
    if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
      return PackageManager.PERMISSION_DENIED;
    }
    // Below API 23 no op is looked up, so a held permission counts as granted.
    String op = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? AppOpsManager.permissionToOp(permission)
            : null;
    if (op == null) {
      return PackageManager.PERMISSION_GRANTED;
    }
    if (packageName == null) {
      String[] packages = context.getPackageManager().getPackagesForUid(uid);
      if (packages == null || packages.length <= 0) {
        return PackageManager.PERMISSION_DENIED;
      }
      packageName = packages[0];
    }
    // noteProxyOpNoThrow both checks and records the op use for this package.
    int mode =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
            context.
            getSystemService(AppOpsManager.class)
            .noteProxyOpNoThrow(op, packageName)
            : AppOpsManager.MODE_IGNORED;
    // -2: permission granted but denied by its app op
    return mode == AppOpsManager.MODE_ALLOWED
            ? PackageManager.PERMISSION_GRANTED
            : -2;
  }

  public static void buildShortClassTag(Object obj, StringBuilder sb) {
    if (obj == null) {
      sb.append("null");
    } else {
      String name;
      String simpleName = obj.getClass().getSimpleName();
      if (simpleName.length() <= 0) {
        String name2 = obj.getClass().getName();
        // 46 is the '.' character; an anonymous class has an empty simple name, so
        // "app.core.Foo$1" falls back to "Foo$1".
        int lastIndexOf = name2.lastIndexOf(46);
        name = lastIndexOf > 0 ? name2.substring(lastIndexOf + 1) : name2;
      } else {
        name = simpleName;
      }
      sb.append(name);
      sb.append('{');
      sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }
  }

  public static final String getPurchaseProductId(Purchase purchase) {
    ArrayList<String> list = new ArrayList<>();
    // "productIds" takes precedence over "productId"; if it exists but is empty or not an array,
    // the result is null without falling back.
    if (purchase.IoxTqjsE5niAqAmXwe9V1i.has("productIds")) {
      JSONArray array = purchase.IoxTqjsE5niAqAmXwe9V1i.optJSONArray("productIds");
      if (array != null) {
        for (int i = 0; i < array.length(); i++) {
          list.add(array.optString(i));
        }
      }
    } else if (purchase.IoxTqjsE5niAqAmXwe9V1i.has("productId")) {
      list.add(purchase.IoxTqjsE5niAqAmXwe9V1i.optString("productId"));
    }
    // Only the first product id is returned; null when none was found.
    return (String) CollectionsKt.firstOrNull(list);
  }

  public static final String getHistoryProductId(PurchaseHistoryRecord record) {
    ArrayList<String> list = new ArrayList<>();
    // Same lookup as getPurchaseProductId, applied to the record's IoxTqjsE5niAqAmXwe9V1i.
    if (record.IoxTqjsE5niAqAmXwe9V1i.has("productIds")) {
      JSONArray array = record.IoxTqjsE5niAqAmXwe9V1i.optJSONArray("productIds");
      if (array != null) {
        for (int i = 0; i < array.length(); i++) {
          list.add(array.optString(i));
        }
      }
    } else if (record.IoxTqjsE5niAqAmXwe9V1i.has("productId")) {
      list.add(record.IoxTqjsE5niAqAmXwe9V1i.optString("productId"));
    }
    return (String) CollectionsKt.firstOrNull(list);
  }

  // First non-null name of the address, from the most to the least specific
  public static final String getPlaceName(Address address) {
    String locality = address.getLocality();
    if (locality == null) {
      locality = address.getSubLocality();
      if (locality == null) {
        locality = address.getFeatureName();
        if (locality == null) {
          locality = address.getThoroughfare();
          if (locality == null) {
            locality = address.getSubAdminArea();
            if (locality == null) {
              locality = address.getAdminArea();
              if (locality == null) {
                // The result can still be null when the address has none of these fields.
                locality = address.getAddressLine(0);
              }
            }
          }
        }
      }
    }
    return locality;
  }

  // URL-safe, unpadded Base64 of the SHA-256 over the contents of all files
  public static String hashFiles(List<File> files) throws IOException, NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance("SHA256");
    byte[] buffer = new byte[8192];
    // Files are fed into one digest in list order with no separator, so the order matters, and
    // contents "a" plus "bc" hash the same as "ab" plus "c"; an empty list yields the digest of
    // empty input.
    for (File file : files) {
      InputStream stream = new FileInputStream(file);
      try {
        int read;
        do {
          read = stream.read(buffer);
          if (read > 0) {
            digest.update(buffer, 0, read);
          }
        } while (read != -1);
      } catch (Throwable e) {
        // On a read failure the stream is closed before rethrowing, and a close failure is
        // attached as suppressed so the read error is not lost.
        try {
          stream.close();
        } catch (Throwable closeError) {
          ExceptionsKt.addSuppressed(e, closeError);
        }
        throw e;
      }
      stream.close();
    }
    return Base64.encodeToString(digest.digest(), 11);
  }
}
