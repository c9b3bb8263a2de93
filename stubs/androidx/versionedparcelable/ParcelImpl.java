// Stand-in for androidx.versionedparcelable's ParcelImpl: wraps the parcel it is built from.
package androidx.versionedparcelable;

import android.os.Parcel;

public class ParcelImpl {
    public final Parcel parcel;

    public ParcelImpl(Parcel parcel) {
        // Keeps the parcel itself; androidx's ParcelImpl reads a VersionedParcelable from it.
        this.parcel = parcel;
    }
}
