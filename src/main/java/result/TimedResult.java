/*
 * An immutable feature record that writes itself in the framed parcel format ParcelReader reads,
 * and is read back through the shared dispatcher's case 18.
 */
package result;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableDispatcher;
import writer.ParcelWriter;

/** A named feature with its versions and a flag (type 18); version is -1 when absent. */
public final class TimedResult implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<TimedResult> CREATOR = new ParcelableDispatcher(18);

    public final String name;
    public final int oldVersion;
    public final long version;
    public final boolean flag;

    public TimedResult(String name, int oldVersion, long version, boolean flag) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the framed object that case 18 of ParcelableDispatcher reads. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // 20293 is the object id that ParcelReader.readHeader insists on.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, name);
        // Sizes 4, 8 and 4 must stay as they are: ParcelReader.readInt and readLong throw on any
        // other field size.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(oldVersion);
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(version);
        ParcelWriter.writeHeader(parcel, 4, 4);
        // Stored as 1 or 0; readBoolean takes any nonzero int as true.
        parcel.writeInt(flag ? 1 : 0);
        ParcelWriter.finishHeader(parcel, start);
    }
}
