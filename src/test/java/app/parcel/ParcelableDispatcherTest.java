/*
 * Checks that ParcelableDispatcher picks a reader by an integer type and builds the matching
 * object or array. Each test fills one Parcel, either through ParcelableDispatcher.write or by
 * hand with ParcelWriter headers, then rewinds it and reads it back. The hand-built layouts pin
 * down several rules: fields are found by id in any order, and absent, zero-length and unknown
 * fields fall back to defaults or are skipped. They also show that nested objects and typed arrays
 * use their own creators, and which malformed layouts make the read throw.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import attachment.AttachmentList;
import attachment.AttachmentRecord;
import attachment.VersionRecord;
import com.google.android.gms.common.api.Scope;
import connection.ConnectionStatus;
import connection.ParcelFeature;
import connection.ResultBundle;
import holder.ParcelHolder;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import result.ErrorDetails;
import result.TimedResult;
import writer.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class ParcelableDispatcherTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own Parcel. Tests
     * that build several layouts reset both position and size to zero, so no old bytes trail the
     * new ones.
     */
    private final Parcel p = Parcel.obtain();

    /**
     * Writing leaves the position at the end, so the read must rewind to 0 first; the type alone
     * decides which reader runs.
     */
    private Object read(int type) {
        p.setDataPosition(0);
        return new ParcelableDispatcher(type).createFromParcel(p);
    }

    /**
     * Writes a field header that declares four bytes, then the int itself; the readers here expect
     * int fields to have exactly that size.
     */
    private void intField(int id, int value) {
        ParcelWriter.writeHeader(p, id, 4);
        p.writeInt(value);
    }

    @Test
    public void connectionStatusRoundTrip() {
        Binder binder = new Binder();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Account account = new Account("a@b.c", "com.google");
        ConnectionStatus status = new ConnectionStatus(6, 1, 12451000, "com.example", binder,
                new Scope[] {new Scope(1, "email"), new Scope(2, "profile")}, extras, account,
                new TimedResult[] {new TimedResult("feat", 0, 3, true)},
                new TimedResult[] {new TimedResult("x", 1, 2, false), null}, true, 7, true, "tag");
        ParcelableDispatcher.write(status, p, 0);

        ConnectionStatus back = (ConnectionStatus) read(26);
        // Reading must consume the whole parcel: position equal to size means no written field was
        // left unread.
        assertEquals(p.dataSize(), p.dataPosition());
        assertEquals(6, back.version);
        assertEquals(1, back.kind);
        assertEquals(12451000, back.level);
        assertEquals("com.example", back.name);
        // A local Binder comes back as the very same object, so identity is checked rather than
        // equality.
        assertSame(binder, back.binder);
        assertEquals(2, back.scopes.length);
        assertEquals("profile", back.scopes[1].uri);
        assertEquals(2, back.scopes[1].version);
        assertEquals("v", back.extras.getString("k"));
        assertEquals(account, back.account);
        TimedResult feat = back.timedResults[0];
        assertEquals(Arrays.asList("feat", 0, 3L, true), Arrays.asList(feat.name, feat.oldVersion, feat.version, feat.flag));
        assertEquals("x", back.extraTimedResults[0].name);
        assertNull(back.extraTimedResults[1]);
        assertTrue(back.primaryFlag && back.secondaryFlag);
        assertEquals(7, back.mode);
        assertEquals("tag", back.tag);
    }

    @Test
    public void absentConnectionFieldsKeepDefaults() {
        ParcelableDispatcher.write(new ConnectionStatus(0, 0, 0, null, null, null, null, null, null, null, false, 0, false, null), p, 0);
        // With every nullable argument null and every number zero or false, the writer still emits
        // 56 bytes, which pins which fields are written for empty values.
        assertEquals(56, p.dataSize());
        ConnectionStatus back = (ConnectionStatus) read(26);
        // Missing arrays are replaced by shared constants, so identity with the defaults is
        // asserted; extras become an empty Bundle rather than null.
        assertSame(ConnectionStatus.DEFAULT_SCOPES, back.scopes);
        assertSame(ConnectionStatus.DEFAULT_TIMED_RESULTS, back.timedResults);
        assertSame(ConnectionStatus.DEFAULT_TIMED_RESULTS, back.extraTimedResults);
        assertTrue(back.extras.isEmpty());
        assertNull(back.binder);
    }

    @Test
    public void recordsReadByIdWithDefaultsAndNestedCreators() {
        // Fields 1, 2 and 4 are written but field 3 is not, so version keeps its default of -1
        // while oldVersion takes the written 2.
        int object = ParcelWriter.beginHeader(p, 20293);
        ParcelWriter.writeString(p, 1, "feat");
        intField(2, 2);
        intField(4, 1);
        ParcelWriter.finishHeader(p, object);
        TimedResult feature = (TimedResult) read(18);
        assertEquals(-1, feature.version);
        assertEquals(2, feature.oldVersion);

        p.setDataPosition(0);
        p.setDataSize(0);
        object = ParcelWriter.beginHeader(p, 20293);
        intField(2, 8);
        // A header with length 0 for field 5 is read as null, not as an empty value.
        ParcelWriter.writeHeader(p, 5, 0);
        ParcelWriter.finishHeader(p, object);
        assertNull(((ErrorDetails) read(17)).field5);

        p.setDataPosition(0);
        p.setDataSize(0);
        object = ParcelWriter.beginHeader(p, 20293);
        // Field 2 wraps a typed TimedResult array, and field 4 wraps a whole nested object with
        // its own header. Each finishHeader closes the most recently opened header, so headers are
        // closed innermost first.
        int array = ParcelWriter.beginHeader(p, 2);
        p.writeTypedArray(new TimedResult[] {new TimedResult("a", 1, 5, false)}, 0);
        ParcelWriter.finishHeader(p, array);
        int nested = ParcelWriter.beginHeader(p, 4);
        int inner = ParcelWriter.beginHeader(p, 20293);
        ParcelWriter.writeHeader(p, 4, 0);
        int ints = ParcelWriter.beginHeader(p, 6);
        p.writeIntArray(new int[] {1, 2});
        ParcelWriter.finishHeader(p, ints);
        ParcelWriter.finishHeader(p, inner);
        ParcelWriter.finishHeader(p, nested);
        ParcelWriter.finishHeader(p, object);
        ResultBundle bundle = (ResultBundle) read(24);
        assertEquals(5L, bundle.timedResults[0].version);
        ParcelFeature parcelFeature = bundle.feature;
        assertNull(parcelFeature.field4);
        assertArrayEquals(new int[] {1, 2}, parcelFeature.field6);
    }

    @Test
    public void attachmentFieldNineIsReadAndDroppedAndListsUseCreators() {
        int object = ParcelWriter.beginHeader(p, 20293);
        // Field 9 is written before field 8. Readers go by id, not position, and field 9's value
        // is consumed without being stored.
        ParcelWriter.writeString(p, 9, "dropped");
        ParcelWriter.writeString(p, 8, "kept");
        ParcelWriter.finishHeader(p, object);
        assertEquals("kept", ((AttachmentRecord) read(27)).field8);

        p.setDataPosition(0);
        p.setDataSize(0);
        object = ParcelWriter.beginHeader(p, 20293);
        // Builds a typed list by hand: the count 1, then the non-null marker 1 that precedes each
        // element, then the element as its own headed object.
        int list = ParcelWriter.beginHeader(p, 1);
        p.writeInt(1);
        p.writeInt(1);
        int record = ParcelWriter.beginHeader(p, 20293);
        intField(1, 7);
        ParcelWriter.finishHeader(p, record);
        ParcelWriter.finishHeader(p, list);
        ParcelWriter.finishHeader(p, object);
        assertEquals(7, ((AttachmentList) read(28)).versionRecords.get(0).field1);
    }

    @Test
    public void unknownFieldsAreSkippedAndVersionRecordIsTheDefault() {
        int object = ParcelWriter.beginHeader(p, 20293);
        intField(99, 5);
        // The header is written with 0xFFFF and its last four bytes are then overwritten with 8.
        // This way field 98 declares an 8-byte body, matching the long written next, and the
        // reader can skip it.
        ParcelWriter.writeHeader(p, 98, 0xFFFF);
        p.setDataPosition(p.dataPosition() - 4);
        p.writeInt(8);
        p.writeLong(3L);
        intField(1, 7);
        // Field 2 reads back as 1 from 65537, so only the low 16 bits of the written int are kept.
        intField(2, 65537);
        intField(3, 3);
        ParcelWriter.finishHeader(p, object);
        VersionRecord record = (VersionRecord) read(29);
        assertEquals(7, record.field1);
        assertEquals(1, record.field2);
        assertEquals(3, record.field3);
    }

    @Test
    public void malformedInputThrows() {
        p.writeInt(0xFFFF0001);
        p.writeInt(0);
        assertThrows(RuntimeException.class, () -> read(18));

        p.setDataPosition(0);
        p.setDataSize(0);
        int object = ParcelWriter.beginHeader(p, 20293);
        // Field 2 declares 8 bytes where the TimedResult reader expects a 4-byte int, so the size
        // mismatch throws.
        ParcelWriter.writeHeader(p, 2, 8);
        p.writeLong(1L);
        ParcelWriter.finishHeader(p, object);
        assertThrows(RuntimeException.class, () -> read(18));
        // newArray maps -1 to VersionRecord like other unknown types, and that reader also rejects
        // the same bytes.
        assertThrows(RuntimeException.class, () -> read(-1));

        p.setDataPosition(0);
        p.setDataSize(0);
        // The object header's length is overwritten with 4, but field 3's header and its long need
        // more than that, so reading past the declared end throws.
        ParcelWriter.writeHeader(p, 20293, 0xFFFF);
        p.setDataPosition(p.dataPosition() - 4);
        p.writeInt(4);
        ParcelWriter.writeHeader(p, 3, 8);
        p.writeLong(1L);
        assertThrows(RuntimeException.class, () -> read(18));
    }

    @Test
    public void unframedLayouts() {
        // Type 13 reads a single int with no object header and consumes exactly those four bytes.
        p.writeInt(42);
        ParcelHolder holder = (ParcelHolder) read(13);
        assertEquals(42, holder.value);
        assertEquals(4, p.dataPosition());
        assertTrue(read(16) instanceof androidx.versionedparcelable.ParcelImpl);
    }

    @Test
    public void newArrayMatchesTheBuiltType() {
        // newArray returns an array of the requested length, typed to match what createFromParcel
        // builds; the unknown types 99 and -1 both get VersionRecord[].
        assertTrue(new ParcelableDispatcher(18).newArray(3) instanceof TimedResult[]);
        assertEquals(3, new ParcelableDispatcher(18).newArray(3).length);
        assertTrue(new ParcelableDispatcher(26).newArray(1) instanceof ConnectionStatus[]);
        assertTrue(new ParcelableDispatcher(99).newArray(1) instanceof VersionRecord[]);
        assertTrue(new ParcelableDispatcher(-1).newArray(1) instanceof VersionRecord[]);
    }
}
