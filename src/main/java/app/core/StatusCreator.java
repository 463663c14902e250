package app.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.JaDwPnszF1SlQ1GBDgLbaC;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // A field missing from the parcel keeps its default here: null for the objects, zero for
        // both codes.
        String str = null;
        JaDwPnszF1SlQ1GBDgLbaC connectionResult = null;
        PendingIntent pendingIntent = null;
        int i = 0;
        // end is the offset where this object's data stops; the loop reads fields until the parcel
        // position reaches it.
        int end = SafeParcelReader.Gm0Sxnzvwr42BvhUbZhx(parcel);
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is kept in the low 16 bits of the header.
            switch ((char) readInt) {
                case 1:
                    i2 = SafeParcelReader.KbptY5Kmcq91PtUUKVNTypdwEJ(parcel, readInt);
                    break;
                case 2:
                    str = SafeParcelReader.IoxTqjsE5niAqAmXwe9V1i(parcel, readInt);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.ejgBEm7S7c2ggeYX9UfczSVDK2aT(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 4:
                    connectionResult = SafeParcelReader.ejgBEm7S7c2ggeYX9UfczSVDK2aT(parcel, readInt, JaDwPnszF1SlQ1GBDgLbaC.CREATOR);
                    break;
                case 1000:
                    i = SafeParcelReader.KbptY5Kmcq91PtUUKVNTypdwEJ(parcel, readInt);
                    break;
                // Unknown field ids are skipped, so a parcel with extra fields still reads.
                default:
                    SafeParcelReader.HRnu6wF8NsMM1iKKtGebyeb(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.vRol6gIwGFmBz(parcel, end);
        // Field 1000 is the first constructor argument and field 1 the second; swapping them would
        // mix up the two codes.
        return new Status(i, i2, str, pendingIntent, connectionResult);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Status[i];
    }
}
