/*
 * Carries the result of an account-resolution request across a Binder boundary as a
 * SafeParcelable: a version code, an optional account-accessor binder, a ConnectionResult and two
 * flags. writeToParcel stores them by field id, CREATOR reads them back, and getAccountAccessor
 * turns the raw binder into a callable interface.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.AccountResolveResponseCreator;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountResolveResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountResolveResponse> CREATOR = new AccountResolveResponseCreator();

    public final int versionCode;

    public IBinder accessorBinder;

    public ConnectionResult connectionOutcome;

    public boolean saveDefaultAccount;

    public boolean fromCrossClientAuth;

    public final IAccountAccessor getAccountAccessor() {
        IBinder iBinder = this.accessorBinder;
        // With no binder sent this returns null; otherwise asInterface gives the local object when
        // in-process or a proxy to the remote one.
        if (iBinder == null) {
            return null;
        }
        return IAccountAccessor.Stub.asInterface(iBinder);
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
        // Equality looks only at the outcome and the accessor; versionCode and both flags are
        // ignored, and connectionOutcome must be non-null on this side or the call throws.
        if (!this.connectionOutcome.equals(other.connectionOutcome) || !Objects.equal(getAccountAccessor(), other.getAccountAccessor())) {
            return false;
        }
        return true;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned offset lets finishObjectHeader go back and record the total length after
        // all fields are written.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        int i2 = this.versionCode;
        SafeParcelWriter.writeInt(parcel, 1, i2);
        // The false argument leaves a null binder or ConnectionResult out of the parcel instead of
        // writing a null entry.
        SafeParcelWriter.writeIBinder(parcel, 2, this.accessorBinder, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.connectionOutcome, i, false);
        boolean z = this.saveDefaultAccount;
        SafeParcelWriter.writeBoolean(parcel, 4, z);
        boolean z2 = this.fromCrossClientAuth;
        SafeParcelWriter.writeBoolean(parcel, 5, z2);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public AccountResolveResponse(int i, IBinder iBinder, ConnectionResult connectionOutcome, boolean z, boolean z2) {
        this.versionCode = i;
        this.accessorBinder = iBinder;
        this.connectionOutcome = connectionOutcome;
        this.saveDefaultAccount = z;
        this.fromCrossClientAuth = z2;
    }
}
