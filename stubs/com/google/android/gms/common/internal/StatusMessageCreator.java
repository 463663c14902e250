// Stand-in for play-services-basement's obfuscated Parcelable creator of ClientIdentity (no public
// name in the AAR): reads app.core.StatusMessage (code, message) back from its safe-parcel form.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.StatusMessage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusMessageCreator implements Parcelable.Creator<StatusMessage> {
  @Override
  public StatusMessage createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int code = 0;
    String message = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: code = SafeParcelReader.readInt(parcel, header); break;
        case 2: message = SafeParcelReader.createString(parcel, header); break;
        default: SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new StatusMessage(code, message);
  }

  @Override
  public StatusMessage[] newArray(int size) {
    return new StatusMessage[size];
  }
}
