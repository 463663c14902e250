// Stand-in for play-services-basement's obfuscated Parcelable creator of ResolveAccountResponse
// (no public name in the AAR): reads app.core.AccountResolveResponse back from its safe-parcel form.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.AccountResolveResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountResolveResponseCreator implements Parcelable.Creator<AccountResolveResponse> {
  @Override
  public AccountResolveResponse createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    IBinder accessor = null;
    ConnectionResult result = null;
    boolean saveDefaultAccount = false;
    boolean fromCrossClientAuth = false;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: versionCode = SafeParcelReader.readInt(parcel, header); break;
        case 2: accessor = SafeParcelReader.readIBinder(parcel, header); break;
        case 3: result = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR); break;
        case 4: saveDefaultAccount = SafeParcelReader.readBoolean(parcel, header); break;
        case 5: fromCrossClientAuth = SafeParcelReader.readBoolean(parcel, header); break;
        default: SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new AccountResolveResponse(versionCode, accessor, result, saveDefaultAccount, fromCrossClientAuth);
  }

  @Override
  public AccountResolveResponse[] newArray(int size) {
    return new AccountResolveResponse[size];
  }
}
