/*
 * A parcelable pair of an int code and a message string. Equality compares both, hashCode uses the
 * code alone, and toString joins code and message with a colon. writeToParcel stores them as
 * safe-parcel fields 1 and 2.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.StatusMessageCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class StatusMessage extends AbstractSafeParcelable {
  @RecentlyNonNull
  public static final Parcelable.Creator<StatusMessage> CREATOR = new StatusMessageCreator();
  public final int code;
  public final String message;

  public StatusMessage(
          int code,
          String message
          ) {
    this.code = code;
    this.message = message;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof StatusMessage)) {
      return false;
    }

    StatusMessage statusMessage = (StatusMessage)other;

    return statusMessage.code == this.code && Objects.equal(statusMessage.message, message);

  }

  @Override
  public int hashCode() {
    // This stays consistent with equals because equal objects share a code; messages with the same
    // code share a hash.
    return code;
  }

  @Override
  public @RecentlyNonNull String toString() {
    return code + ":" + message;
  }

  @Override
  public void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {

    // 20293 marks the start of the object header
    int writePos = SafeParcelWriter.beginObjectHeader(dest);

    int code = this.code;
    // field 1 holds a 4-byte int
    SafeParcelWriter.writeInt(dest, 1, code);
    // With the last argument false, a null message writes no field at all.
    SafeParcelWriter.writeString(dest, 2, this.message, false);
    // Needs the position returned by beginObjectHeader so it can write the object's total length
    // once all fields are out.
    SafeParcelWriter.finishObjectHeader(dest, writePos);
  }
}
