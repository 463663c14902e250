/*
 * Rebuilds a Status from a safe-parcel. The header gives the object's end offset. The loop then
 * reads field headers until that offset and sends each field, by its id, to the matching
 * SafeParcelReader read. Afterwards ensureAtEnd checks that reading stopped exactly at the end.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        ConnectionResult connectionResult = null;
        PendingIntent pendingIntent = null;
        // Absent fields keep these defaults: code and version are 0, while message and intent stay
        // null.
        int i = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is kept in the low 16 bits of the header.
            switch ((char) readInt) {
                case 1:
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 4:
                    connectionResult = SafeParcelReader.createParcelable(parcel, readInt, ConnectionResult.CREATOR);
                    break;
                case 1000:
                    // Field 1000 is still read so that the parcel position moves past it.
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so added fields do not break
                    // the loop.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Status 18.3.0 keeps no version code (field 1000), and its constructor that also takes the
        // ConnectionResult is package-private: the public one keeps code, message and intent.
        return new Status(i2, str, pendingIntent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Sized for the platform's array-creation contract, and every slot starts null.
        return new Status[i];
    }
}
