package reader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Reads the framed parcel format: an object header (id 20293 and a byte count), then fields, each
 * led by an int whose low 16 bits are the field id and whose high 16 bits are its size, or 0xFFFF
 * when the size follows as the next int. A variable field of size 0 stands for null.
 */
public final class ParcelReader {
    /**
     * The low 16 bits of an object header must equal this id.
     */
    private static final int OBJECT_ID = 20293;

    private ParcelReader() {}

    /** Reads an object header and returns the position where the object ends. */
    public static int readHeader(Parcel p) {
        int header = p.readInt();
        // The size is read before the position is taken, so start lies just past the size,
        // including an extended size int.
        int size = readSize(p, header);
        int start = p.dataPosition();
        // The char cast keeps the low 16 bits; e.g. header 0x00104F45 gives id 20293 with size 16.
        if ((char) header != OBJECT_ID) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches an int overflow from a huge size; end beyond dataSize means the
        // object runs past the parcel.
        if (end < start || end > p.dataSize()) {
            throw new IllegalStateException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int readSize(Parcel p, int header) {
        // A high half of 0xFFFF means the size is the next int, which is then consumed; otherwise,
        // e.g., header 0x00080003 gives size 8 and nothing more is read.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : p.readInt();
    }

    public static void skipUnknownField(Parcel p, int header) {
        int size = readSize(p, header);
        // Skips the body by its size, so an unknown field id does not derail reading the fields
        // after it.
        p.setDataPosition(p.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel p, int end) {
        // Called with readHeader's end once all fields are read; any other position throws.
        if (p.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    public static void ensureSize(Parcel p, int size, int expected) {
        if (size != expected) {
            throw new IllegalStateException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    public static void ensureFieldSize(Parcel p, int header, int expected) {
        ensureSize(p, readSize(p, header), expected);
    }

    public static int readInt(Parcel p, int header) {
        // A fixed-size field must declare exactly 4 bytes; a size 0 throws here instead of giving
        // 0.
        ensureFieldSize(p, header, 4);
        return p.readInt();
    }

    public static boolean readBoolean(Parcel p, int header) {
        // Any nonzero int reads as true.
        return readInt(p, header) != 0;
    }

    public static long readLong(Parcel p, int header) {
        ensureFieldSize(p, header, 8);
        return p.readLong();
    }

    public static String createString(Parcel p, int header) {
        return readField(p, header, Parcel::readString);
    }

    public static Bundle createBundle(Parcel p, int header) {
        return readField(p, header, Parcel::readBundle);
    }

    public static byte[] createByteArray(Parcel p, int header) {
        return readField(p, header, Parcel::createByteArray);
    }

    public static ArrayList<String> createList(Parcel p, int header) {
        return readField(p, header, Parcel::createStringArrayList);
    }

    public static <T> T createParcelable(Parcel p, int header, Parcelable.Creator<T> c) {
        return readField(p, header, c::createFromParcel);
    }

    public static <T> ArrayList<T> createTypedList(Parcel p, int header, Parcelable.Creator<T> c) {
        return readField(p, header, q -> q.createTypedArrayList(c));
    }

    public static <T> T[] createTypedArray(Parcel p, int header, Parcelable.Creator<T> c) {
        return readField(p, header, q -> q.createTypedArray(c));
    }

    /** Reads a variable field: null when its size is 0, else the value, leaving the position at its end. */
    private static <T> T readField(Parcel p, int header, Function<Parcel, T> read) {
        // A size of 0 means null, and nothing further is read.
        int size = readSize(p, header);
        if (size == 0) {
            return null;
        }
        int start = p.dataPosition();
        T value = read.apply(p);
        // The position comes from the declared size rather than from how far read went, so the
        // next field always starts where it should.
        p.setDataPosition(start + size);
        return value;
    }
}
