package writer;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the framed parcel format that reader.ParcelReader reads: a header int per field (id in the
 * low 16 bits, size in the high 16 bits or 0xFFFF and the size as the next int), a variable field's
 * size patched in once its value is written. Null values are left out.
 */
public final class ParcelWriter {
    private ParcelWriter() {}

    /** Opens a field (or an object) of unknown size; returns the position its size is counted from. */
    public static int beginHeader(Parcel p, int id) {
        // 0xFFFF in the high half marks a size held in the next int; the 0 is a placeholder that
        // finishHeader overwrites.
        p.writeInt(id | 0xFFFF0000);
        p.writeInt(0);
        // The position just past the size slot, where the value begins.
        return p.dataPosition();
    }

    /** Writes the byte count since start into the size slot before it. */
    public static void finishHeader(Parcel p, int start) {
        int end = p.dataPosition();
        // start - 4 is the size slot that beginHeader wrote.
        p.setDataPosition(start - 4);
        // Example: start 8 and end 28 give a size of 20.
        p.writeInt(end - start);
        // Moves back to the end so later fields are appended after this value.
        p.setDataPosition(end);
    }

    public static void writeHeader(Parcel p, int id, int size) {
        // A size of 0xFFFF or more does not fit the 16-bit field, and 0xFFFF itself is the marker,
        // so such sizes go in the next int.
        if (size >= 0xFFFF) {
            p.writeInt(id | 0xFFFF0000);
            p.writeInt(size);
        } else {
            // id has to fit in 16 bits, or it spills into the size; e.g. id 2, size 8 gives
            // 0x00080002.
            p.writeInt(id | (size << 16));
        }
    }

    public static void writeString(Parcel p, int id, String v) {
        // A null value writes nothing, not even a header.
        if (v != null) {
            int start = beginHeader(p, id);
            p.writeString(v);
            finishHeader(p, start);
        }
    }

    public static void writeBundle(Parcel p, int id, Bundle v) {
        if (v != null) {
            int start = beginHeader(p, id);
            p.writeBundle(v);
            finishHeader(p, start);
        }
    }

    public static void writeParcelable(Parcel p, int id, Parcelable v, int flags) {
        if (v != null) {
            int start = beginHeader(p, id);
            v.writeToParcel(p, flags);
            finishHeader(p, start);
        }
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel p, int id, T[] v, int flags) {
        if (v != null) {
            int start = beginHeader(p, id);
            p.writeTypedArray(v, flags);
            finishHeader(p, start);
        }
    }
}
