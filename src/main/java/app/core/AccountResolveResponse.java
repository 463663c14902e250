package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountResolveResponse extends SafeParcelableBase {
    public static final Parcelable.Creator<AccountResolveResponse> CREATOR = new AccountResolveResponseCreator();

    public final int versionCode;

    public IBinder accessorBinder;

    public ConnectionOutcome connectionOutcome;

    public boolean saveDefaultAccount;

    public boolean fromCrossClientAuth;

    public final AccountAccessor getAccountAccessor() {
        IBinder iBinder = this.accessorBinder;
        if (iBinder == null) {
            return null;
        }
        return AccountAccessor.Stub.asInterface(iBinder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountResolveResponse)) {
            return false;
        }
        AccountResolveResponse other = (AccountResolveResponse) obj;
        if (!this.connectionOutcome.equals(other.connectionOutcome) || !ObjectUtils.areEqual(getAccountAccessor(), other.getAccountAccessor())) {
            return false;
        }
        return true;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        int i2 = this.versionCode;
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(i2);
        ParcelWriter.writeBinder(parcel, 2, this.accessorBinder, false);
        ParcelWriter.writeParcelable(parcel, 3, this.connectionOutcome, i, false);
        boolean z = this.saveDefaultAccount;
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(z ? 1 : 0);
        boolean z2 = this.fromCrossClientAuth;
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(z2 ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public AccountResolveResponse(int i, IBinder iBinder, ConnectionOutcome connectionOutcome, boolean z, boolean z2) {
        this.versionCode = i;
        this.accessorBinder = iBinder;
        this.connectionOutcome = connectionOutcome;
        this.saveDefaultAccount = z;
        this.fromCrossClientAuth = z2;
    }
}
