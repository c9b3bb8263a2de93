/*
 * Rebuilds Android Parcel data into many record classes, picking the class from the integer given
 * at construction, and writes one of them, ConnectionStatus, back out. Most readers in
 * createFromParcel read an object header that yields an end position. They then loop over tagged
 * fields, dispatching on the low 16 bits of each field header and sending unmatched ids to
 * skipUnknownField. Finally they build the record from the collected values. newArray switches on
 * the same numbers, so one instance creates objects and arrays of a single class. The static write
 * method emits the field ids that case 26 reads back.
 */
package app.parcel;

import reader.ParcelReader;

import connection.AccountRequest;
import connection.BindingRequest;
import connection.ConnectionStatus;
import connection.ListResponse;
import connection.LocationRecord;
import connection.ParcelFeature;
import connection.ResponseBundle;
import connection.ResultBundle;

import attachment.AttachmentData;
import attachment.AttachmentDetail;
import attachment.AttachmentExtra;
import attachment.AttachmentInfo;
import attachment.AttachmentList;
import attachment.AttachmentRecord;
import attachment.VersionRecord;

import holder.ParcelHolder;

import result.ErrorDetails;
import result.TimedResult;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.ClearTokenRequest;
import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * One instance serves one record class. The Parcelable.Creator contract is met by switching on
 * type in both createFromParcel and newArray, and both switches send any number outside 0 to 28 to
 * the VersionRecord reader and array.
 */
public final class ParcelableDispatcher implements Parcelable.Creator {
    /**
     * Selects the record class for both methods. It is final, so an instance never changes class
     * after construction. Values 0 to 28 have their own cases, and any other value, including
     * negatives, takes the default branch in both switches.
     */
    public final int type;
    public ParcelableDispatcher(int type) { this.type = type; }

    /**
     * Serialises a ConnectionStatus in the tagged-field layout that case 26 of createFromParcel
     * reads back. The outer header is opened first and its handle kept, so that finishHeader can
     * close the object after the last field. Every field carries its own id. Id 9 is never
     * written, which matches case 26 having no branch for 9.
     */
    public static void write(ConnectionStatus connectionStatus, Parcel parcel, int flags) {
        // The constant is passed to beginHeader as the header for the whole object. The returned
        // value is the one handed to finishHeader on the last line, so every field written in
        // between falls inside this object.
        int objectHeader = writer.ParcelWriter.beginHeader(parcel, 20293);
        // Fixed-size ints are preceded by a header naming the field id and a payload size of 4,
        // the byte size of the int written right after. Changing a field's value type here would
        // also need the size argument changed.
        writer.ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(connectionStatus.version);
        writer.ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(connectionStatus.kind);
        writer.ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(connectionStatus.level);
        // String, array, bundle and parcelable fields go through writer helpers that take the
        // field id themselves, so no separate writeHeader call precedes them as it does for the
        // ints and booleans.
        writer.ParcelWriter.writeString(parcel, 4, connectionStatus.name);
        IBinder binder = connectionStatus.binder;
        // The binder is written only when non-null. When it is absent, id 5 is left out entirely,
        // and the reader in case 26 keeps its binder at null because that local starts as null.
        if (binder != null) {
            // A binder has no fixed size, so its field is opened with beginHeader and closed with
            // finishHeader around writeStrongBinder, the same bracketing used for the whole
            // object.
            int binderHeader = writer.ParcelWriter.beginHeader(parcel, 5);
            parcel.writeStrongBinder(binder);
            writer.ParcelWriter.finishHeader(parcel, binderHeader);
        }
        // Ids 6, 10 and 11 go through the same array writer. Swapping ids 10 and 11 here would
        // swap timedResults and extraTimedResults when case 26 reads them back.
        writer.ParcelWriter.writeTypedArray(parcel, 6, connectionStatus.scopes, flags);
        writer.ParcelWriter.writeBundle(parcel, 7, connectionStatus.extras);
        writer.ParcelWriter.writeParcelable(parcel, 8, connectionStatus.account, flags);
        writer.ParcelWriter.writeTypedArray(parcel, 10, connectionStatus.timedResults, flags);
        writer.ParcelWriter.writeTypedArray(parcel, 11, connectionStatus.extraTimedResults, flags);
        writer.ParcelWriter.writeHeader(parcel, 12, 4);
        // Booleans travel as a 4-byte int, 1 for true and 0 for false, under a size-4 header. Case
        // 26 reads ids 12 and 14 with readBoolean.
        parcel.writeInt(connectionStatus.primaryFlag ? 1 : 0);
        writer.ParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(connectionStatus.mode);
        writer.ParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(connectionStatus.secondaryFlag ? 1 : 0);
        // Id 15 is the last field. Anything added after it must still come before the finishHeader
        // call, or it lands outside the object opened on the first line.
        writer.ParcelWriter.writeString(parcel, 15, connectionStatus.tag);
        // Closes the object using the handle returned by the first beginHeader call. It must
        // follow every field write.
        writer.ParcelWriter.finishHeader(parcel, objectHeader);
    }

    /**
     * Every branch except 13 and 16 follows one pattern. It reads the object header to get end,
     * presets each value, loops while the cursor is before end reading one header int per field,
     * then builds the record. Field order in the parcel does not matter because each header is
     * dispatched by id. A repeated id overwrites the earlier value, so the last occurrence wins.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each call runs exactly one branch chosen by type. Branches 13 and 16 read no object
        // header and hand the parcel to a constructor instead.
        switch (this.type) {
            case 0: {
                // end marks where this object's fields stop. Every read in the loop below is
                // bounded by comparing dataPosition against it.
                int end = ParcelReader.readHeader(parcel);
                // Values whose id never appears in the parcel keep these starting values: false
                // for booleans, 0 for ints and null for strings, lists, bundles and parcelables.
                boolean field3 = false;
                boolean field4 = false;
                boolean field8 = false;
                String field2 = null;
                boolean field10 = false;
                int field11 = 0;
                ArrayList scopes = null;
                Account account = null;
                String field6 = null;
                String field7 = null;
                Bundle extras = null;
                // Reading continues while the cursor is before end, with each pass consuming one
                // header and its field. An object with no fields, whose end equals the current
                // position, skips the loop and builds the record from the preset values alone.
                while (parcel.dataPosition() < end) {
                    // The whole header int, not just the id, is passed to every reader call and to
                    // skipUnknownField.
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits of the header, which hold the
                    // field id. Labels such as '\b', '\t' and '\n' are the char values 8, 9 and
                    // 10, so this switch covers ids 1 to 11 in order.
                    switch ((char) header) {
                        case 1:
                            // Id 1 is a typed list decoded element by element through
                            // Scope.CREATOR.
                            scopes = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            // Id 5 is a single Account decoded through its CREATOR. If absent,
                            // account stays null.
                            account = ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 6:
                            field6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.createString(parcel, header);
                            break;
                        case '\b':
                            field8 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\t':
                            extras = ParcelReader.createBundle(parcel, header);
                            break;
                        case '\n':
                            field10 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            // Ids with no case here go to skipUnknownField with their header
                            // rather than being assigned to any local.
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // The loop stops once dataPosition reaches or passes end. end is then handed to
                // ensureAtEnd, so a field that ran past the object boundary leaves the cursor
                // beyond end for that call to see.
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field ids 1 to 11 in order, with the Scope list from id 1 first
                // and the int from id 11 last.
                return new AuthorizationRequest(scopes, field2, field3, field4, account, field6, field7, field8, extras, field10, field11);
            }
            // Ids 1 to 3 are strings. Id 4 is read by createList, which takes no CREATOR, unlike
            // the typed lists elsewhere. Ids 5 and 6 are parcelables decoded by their class
            // CREATORs.
            case 1: {
                int end = ParcelReader.readHeader(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                ArrayList field4 = null;
                GoogleSignInAccount signInAccount = null;
                PendingIntent pendingIntent = null;
                Bundle extras = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createList(parcel, header);
                            break;
                        case 5:
                            signInAccount = ParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            break;
                        case 6:
                            pendingIntent = ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 7:
                            extras = ParcelReader.createBundle(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1 to 7 in order. Any id that was absent passes null here.
                return new SignInRequest(field1, field2, field3, field4, signInAccount, pendingIntent, extras);
            }
            // Four of the eight fields are nested records, at ids 1, 2, 6 and 7, each decoded
            // through its class CREATOR. Ids 3, 4, 5 and 8 are a string, a boolean, an int and a
            // boolean.
            case 2: {
                int end = ParcelReader.readHeader(parcel);
                boolean field4 = false;
                int field5 = 0;
                boolean field8 = false;
                AuthFlag authFlag = null;
                AuthorizationRequestPart requestPart = null;
                String field3 = null;
                TokenPayload tokenPayload = null;
                ConsentRecord consentRecord = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            authFlag = ParcelReader.createParcelable(parcel, header, AuthFlag.CREATOR);
                            break;
                        case 2:
                            requestPart = ParcelReader.createParcelable(parcel, header, AuthorizationRequestPart.CREATOR);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            tokenPayload = ParcelReader.createParcelable(parcel, header, TokenPayload.CREATOR);
                            break;
                        case 7:
                            consentRecord = ParcelReader.createParcelable(parcel, header, ConsentRecord.CREATOR);
                            break;
                        case '\b':
                            field8 = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The record is built even when nested fields were missing, using the nulls and
                // defaults set above. Nothing in this branch checks that any field was present.
                return new AuthorizationResult(authFlag, requestPart, field3, field4, field5, tokenPayload, consentRecord, field8);
            }
            // A single-field record: an if/else replaces the switch, with id 1 read as a
            // PendingIntent and every other id sent to skipUnknownField.
            case 3: {
                int end = ParcelReader.readHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        pendingIntent = ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // If the parcel carries no id 1, the record is built with a null PendingIntent.
                return new PendingResult(pendingIntent);
            }
            // The else-if chain tests id 1 first, then treats every id other than 2 as unknown.
            // The final else is therefore the branch for id 2. Several branches below use this
            // same inverted shape.
            case 4: {
                int end = ParcelReader.readHeader(parcel);
                String field1 = null;
                boolean field2 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The string from id 1 comes first and the boolean from id 2 second. This is the
                // record that cases 6 and 7 read as ScopeRequest lists.
                return new ScopeRequest(field1, field2);
            }
            // Same two-field shape as case 4, but id 2 is a string rather than a boolean, so both
            // values are read with createString.
            case 5: {
                int end = ParcelReader.readHeader(parcel);
                String field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearTokenRequest(field1, field2);
            }
            // Ids 1 to 4 are strings, 5 a boolean and 6 an int. Id 7 is a typed list of
            // ScopeRequest, the record class built in case 4.
            case 6: {
                int end = ParcelReader.readHeader(parcel);
                int field6 = 0;
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                ArrayList scopeRequests = null;
                boolean field5 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            scopeRequests = ParcelReader.createTypedList(parcel, header, ScopeRequest.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1 to 7 in order, even though the locals were declared in a
                // different order above. When adding a field, its position must come from the
                // constructor, not from the declaration list.
                return new AuthRequestOptions(field1, field2, field3, field4, field5, field6, scopeRequests);
            }
            // Ids 6 and 8 are both lists but use different helpers: id 6 goes through createList
            // without a CREATOR, and id 8 through createTypedList with ScopeRequest.CREATOR.
            // Swapping the ids would apply the wrong reader to each list.
            case 7: {
                int end = ParcelReader.readHeader(parcel);
                String field2 = null;
                String field3 = null;
                String field5 = null;
                ArrayList field6 = null;
                ArrayList scopeRequests = null;
                String field9 = null;
                boolean field1 = false;
                boolean field4 = false;
                boolean field7 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.createList(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\b':
                            scopeRequests = ParcelReader.createTypedList(parcel, header, ScopeRequest.CREATOR);
                            break;
                        case '\t':
                            field9 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments run from id 1 to id 9 in order, with the boolean from id 1 first.
                return new AuthorizationRequestPart(field1, field2, field3, field4, field5, field6, field7, scopeRequests, field9);
            }
            // Two fields: id 1 is a boolean and id 2 a string. The boolean is tested first in the
            // chain, and the final else takes id 2.
            case 8: {
                int end = ParcelReader.readHeader(parcel);
                String field2 = null;
                boolean field1 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ConsentRecord(field1, field2);
            }
            // Three fields tested in id order. Id 2 is a raw byte array, and a parcel without it
            // leaves bytes null rather than an empty array.
            case 9: {
                int end = ParcelReader.readHeader(parcel);
                boolean field1 = false;
                byte[] bytes = null;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 2) {
                        bytes = ParcelReader.createByteArray(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field3 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new TokenPayload(field1, bytes, field3);
            }
            // A single boolean at id 1. With no such field the record is built with false.
            case 10: {
                int end = ParcelReader.readHeader(parcel);
                boolean field1 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field1 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new AuthFlag(field1);
            }
            // Id 1 is a typed Scope list, the same element type case 0 reads at its id 1. Id 2 is
            // an Account, and id 3, the final else, is a string.
            case 11: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList scopes = null;
                Account account = null;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        scopes = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    } else if (fieldId == 2) {
                        account = ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field3 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RevokeAccessRequest(scopes, account, field3);
            }
            // Id 5 is a Uri and id 9 a nested AttachmentRecord, the class that case 27 builds. The
            // remaining seven ids, 1 to 4 and 6 to 8, are all strings.
            case 12: {
                int end = ParcelReader.readHeader(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                Uri uri = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                AttachmentRecord attachmentRecord = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            uri = ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 6:
                            field6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.createString(parcel, header);
                            break;
                        case '\b':
                            field8 = ParcelReader.createString(parcel, header);
                            break;
                        case '\t':
                            attachmentRecord = ParcelReader.createParcelable(parcel, header, AttachmentRecord.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ConsentRequest(field1, field2, field3, field4, uri, field6, field7, field8, attachmentRecord);
            }
            // No object header or end position is read here. The holder is constructed from the
            // parcel first, and only then is one more int read into value, so that int must follow
            // whatever the constructor consumes. Unknown fields cannot be skipped in this branch.
            case 13: {
                ParcelHolder parcelHolder = new ParcelHolder(parcel);
                parcelHolder.value = parcel.readInt();
                return parcelHolder;
            }
            // The nested chain tests id 1, then, inside the branch for ids other than 2, tests id
            // 3; id 2 itself reaches the outer else. Ids 1 and 2 are ints, and id 3 is a Bundle.
            case 14: {
                int end = ParcelReader.readHeader(parcel);
                Bundle extras = null;
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        if (fieldId != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            extras = ParcelReader.createBundle(parcel, header);
                        }
                    } else {
                        field2 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The class is named with its full package, records.ConnectionRecord, here and in
                // newArray's case 14, because it is not imported.
                return new records.ConnectionRecord(field1, field2, extras);
            }
            // Only ids 2 and 5 are read. Any field at id 1, 3 or 4 goes to skipUnknownField, so
            // the string and the GoogleSignInOptions come from those two ids alone.
            case 15: {
                int end = ParcelReader.readHeader(parcel);
                String field2 = null;
                GoogleSignInOptions signInOptions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        field2 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        signInOptions = ParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SignInConfiguration(field2, signInOptions);
            }
            // As in case 13, no header is read here. The whole parcel goes to the ParcelImpl
            // constructor, so how much of it is consumed depends on that class alone.
            case 16:
                return new ParcelImpl(parcel);
            // Id 5 is kept as an Integer rather than an int so that a missing or empty field can
            // be told apart from the value 0. Ids 1 and 2 are ints, 3 a PendingIntent and 4 a
            // string.
            case 17: {
                int end = ParcelReader.readHeader(parcel);
                PendingIntent pendingIntent = null;
                String field4 = null;
                Integer field5 = null;
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        pendingIntent = ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId == 4) {
                        field4 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // an empty field stands for a null Integer
                        int size = ParcelReader.readSize(parcel, header);
                        if (size == 0) {
                            field5 = null;
                        } else {
                            // A non-empty field has its size checked against 4 by ensureSize
                            // before readInt runs, tying the read to the length the header gave.
                            ParcelReader.ensureSize(parcel, size, 4);
                            field5 = Integer.valueOf(parcel.readInt());
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1 to 5, passing null for id 5 when that field was empty or
                // absent.
                return new ErrorDetails(field1, field2, pendingIntent, field4, field5);
            }
            // field3 starts at -1 rather than 0, so a parcel without id 3 yields -1 for this long.
            // A sender that writes 0 is therefore distinguishable from one that omits the field.
            case 18: {
                int end = ParcelReader.readHeader(parcel);
                int field2 = 0;
                boolean field4 = false;
                long field3 = -1;
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readLong(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field4 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The string from id 1 comes first, then the int, the long and the boolean, in id
                // order.
                return new TimedResult(field1, field2, field3, field4);
            }
            // Id 1 is an int and id 2 a typed list of LocationRecord, the class case 20
            // constructs. An absent id 2 leaves the list null.
            case 19: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList locationRecords = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        locationRecords = ParcelReader.createTypedList(parcel, header, LocationRecord.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ListResponse(field1, locationRecords);
            }
            // field9 starts at -1 while every other int starts at 0, so a parcel without id 9
            // produces -1 for it. Ids 4 and 5 are longs read with readLong, and ids 6 and 7 are
            // strings.
            case 20: {
                int end = ParcelReader.readHeader(parcel);
                int field9 = -1;
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                int field8 = 0;
                String field6 = null;
                String field7 = null;
                long field4 = 0;
                long field5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readLong(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.createString(parcel, header);
                            break;
                        case '\b':
                            field8 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\t':
                            field9 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // All nine values are passed in id order, 1 to 9.
                return new LocationRecord(field1, field2, field3, field4, field5, field6, field7, field8, field9);
            }
            // Ids 1 and 3 are ints, id 2 an Account and id 4 a GoogleSignInAccount. The last one
            // is reached through the final else of the chain.
            case 21: {
                int end = ParcelReader.readHeader(parcel);
                Account account = null;
                int field1 = 0;
                int field3 = 0;
                GoogleSignInAccount signInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        account = ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        signInAccount = ParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new AccountRequest(field1, account, field3, signInAccount);
            }
            // Id 2 is a binder read by hand instead of through a reader helper. Id 3 nests an
            // ErrorDetails, the class built in case 17.
            case 22: {
                int end = ParcelReader.readHeader(parcel);
                IBinder binder = null;
                ErrorDetails errorDetails = null;
                boolean field4 = false;
                boolean field5 = false;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        // readSize gives the field's byte length, and position records where the
                        // payload starts. After readStrongBinder, the cursor is moved to position
                        // plus size regardless of what the read consumed. For example, a payload
                        // starting at 100 with size 8 leaves the cursor at 108. A size of 0 means
                        // no binder was written, and nothing is read.
                        int size = ParcelReader.readSize(parcel, header);
                        int position = parcel.dataPosition();
                        if (size == 0) {
                            binder = null;
                        } else {
                            binder = parcel.readStrongBinder();
                            parcel.setDataPosition(position + size);
                        }
                    } else if (fieldId == 3) {
                        errorDetails = ParcelReader.createParcelable(parcel, header, ErrorDetails.CREATOR);
                    } else if (fieldId == 4) {
                        field4 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field5 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The binder is null both when id 2 is absent and when it is present with size 0.
                return new BindingRequest(field1, binder, errorDetails, field4, field5);
            }
            // Five fields in a plain chain: ints at ids 1, 4 and 5 and booleans at ids 2 and 3.
            // The final else takes id 5.
            case 23: {
                int end = ParcelReader.readHeader(parcel);
                int field1 = 0;
                boolean field2 = false;
                boolean field3 = false;
                int field4 = 0;
                int field5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 4) {
                        field4 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field5 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ResponseBundle(field1, field2, field3, field4, field5);
            }
            // Id 1 is a Bundle, id 2 an array of TimedResult (the class from case 18), id 3 an int
            // and id 4 a ParcelFeature (the class from case 25).
            case 24: {
                int end = ParcelReader.readHeader(parcel);
                Bundle extras = null;
                int field3 = 0;
                TimedResult[] timedResults = null;
                ParcelFeature parcelFeature = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        extras = ParcelReader.createBundle(parcel, header);
                    } else if (fieldId == 2) {
                        timedResults = ParcelReader.createTypedArray(parcel, header, TimedResult.CREATOR);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        parcelFeature = ParcelReader.createParcelable(parcel, header, ParcelFeature.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Unlike the other branches, this record is built with its no-argument
                // constructor, and its four fields are assigned afterwards. Fields never present
                // in the parcel are still assigned, as null or 0.
                ResultBundle resultBundle = new ResultBundle();
                resultBundle.extras = extras;
                resultBundle.timedResults = timedResults;
                resultBundle.code = field3;
                resultBundle.feature = parcelFeature;
                return resultBundle;
            }
            // Ids 4 and 6 are int arrays read by hand, with the same size-and-position pattern as
            // the binder in case 22. Id 1 nests a ResponseBundle, the class from case 23.
            case 25: {
                int end = ParcelReader.readHeader(parcel);
                ResponseBundle responseBundle = null;
                int[] field4 = null;
                int[] field6 = null;
                boolean field2 = false;
                boolean field3 = false;
                int field5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            responseBundle = ParcelReader.createParcelable(parcel, header, ResponseBundle.CREATOR);
                            break;
                        case 2:
                            field2 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 4: {
                            int size = ParcelReader.readSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size == 0) {
                                field4 = null;
                                break;
                            } else {
                                // createIntArray reads the array itself. Moving the cursor to
                                // position plus size afterwards keeps the next header aligned with
                                // the length the field header declared.
                                field4 = parcel.createIntArray();
                                parcel.setDataPosition(position + size);
                                break;
                            }
                        }
                        case 5:
                            field5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6: {
                            int size = ParcelReader.readSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size == 0) {
                                field6 = null;
                                break;
                            } else {
                                // Id 6 repeats the id 4 handling: a size of 0 leaves field6 null,
                                // and otherwise the cursor is moved to the field's end.
                                field6 = parcel.createIntArray();
                                parcel.setDataPosition(position + size);
                                break;
                            }
                        }
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ParcelFeature(responseBundle, field2, field3, field4, field5, field6);
            }
            // Reads what the static write method produces. It handles ids 1 to 8 and 10 to 15 with
            // no case for 9, so a field 9 would go to skipUnknownField.
            case 26: {
                int end = ParcelReader.readHeader(parcel);
                // In this branch absent fields do not all default to null. extras starts as a new
                // empty Bundle, and the Scope and TimedResult arrays start from defaults held by
                // ConnectionStatus.
                Bundle extras = new Bundle();
                Scope[] scopes = ConnectionStatus.DEFAULT_SCOPES;
                TimedResult[] timedResults = ConnectionStatus.DEFAULT_TIMED_RESULTS;
                String field4 = null;
                IBinder binder = null;
                Account account = null;
                String field15 = null;
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                boolean field12 = false;
                int field13 = 0;
                boolean field14 = false;
                // extraTimedResults is set from the default before the loop, so a later read of id
                // 10 into timedResults does not change it. Each array is replaced only by its own
                // id.
                TimedResult[] extraTimedResults = timedResults;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5: {
                            // Same hand-read binder pattern as case 22. A size of 0 leaves binder
                            // null, matching what write does by omitting id 5 when the binder is
                            // null.
                            int size = ParcelReader.readSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size == 0) {
                                binder = null;
                                break;
                            } else {
                                binder = parcel.readStrongBinder();
                                parcel.setDataPosition(position + size);
                                break;
                            }
                        }
                        case 6:
                            // A present id 6 replaces the DEFAULT_SCOPES array entirely rather
                            // than adding to it.
                            scopes = ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            extras = ParcelReader.createBundle(parcel, header);
                            break;
                        case '\b':
                            account = ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case '\n':
                            timedResults = ParcelReader.createTypedArray(parcel, header, TimedResult.CREATOR);
                            break;
                        case 11:
                            extraTimedResults = ParcelReader.createTypedArray(parcel, header, TimedResult.CREATOR);
                            break;
                        case '\f':
                            field12 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\r':
                            field13 = ParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            field14 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            field15 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow the field ids, and write emits those ids from the matching
                // ConnectionStatus fields. A field added to or moved in one method has to be
                // matched in the other.
                return new ConnectionStatus(field1, field2, field3, field4, binder, scopes, extras, account, timedResults, extraTimedResults, field12, field13, field14, field15);
            }
            // Ids 1, 2 and 8 are strings, id 3 a byte array, and ids 4 to 7 nested attachment
            // records, each decoded through its own CREATOR.
            case 27: {
                int end = ParcelReader.readHeader(parcel);
                String field1 = null;
                String field2 = null;
                byte[] bytes = null;
                AttachmentData attachmentData = null;
                AttachmentDetail attachmentDetail = null;
                AttachmentInfo attachmentInfo = null;
                AttachmentExtra attachmentExtra = null;
                String field8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            bytes = ParcelReader.createByteArray(parcel, header);
                            break;
                        case 4:
                            attachmentData = ParcelReader.createParcelable(parcel, header, AttachmentData.CREATOR);
                            break;
                        case 5:
                            attachmentDetail = ParcelReader.createParcelable(parcel, header, AttachmentDetail.CREATOR);
                            break;
                        case 6:
                            attachmentInfo = ParcelReader.createParcelable(parcel, header, AttachmentInfo.CREATOR);
                            break;
                        case 7:
                            attachmentExtra = ParcelReader.createParcelable(parcel, header, AttachmentExtra.CREATOR);
                            break;
                        case '\b':
                            field8 = ParcelReader.createString(parcel, header);
                            break;
                        case '\t':
                            // field 9 is read and discarded
                            ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Eight values are passed, in id order 1 to 8. Nothing from id 9 reaches the
                // record.
                return new AttachmentRecord(field1, field2, bytes, attachmentData, attachmentDetail, attachmentInfo, attachmentExtra, field8);
            }
            // A single field: id 1 is a typed list of VersionRecord, the class the default branch
            // builds. Without it, the list is null.
            case 28: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList versionRecords = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        versionRecords = ParcelReader.createTypedList(parcel, header, VersionRecord.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new AttachmentList(versionRecords);
            }
            // Any type number not matched above, including negative ones, lands here and builds a
            // VersionRecord. newArray's default returns VersionRecord arrays, so the two methods
            // agree for those numbers.
            default: {
                int end = ParcelReader.readHeader(parcel);
                int field1 = 0;
                short field2 = 0;
                short field3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        if (fieldId != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            // Ids 2 and 3 carry a 4-byte int that is narrowed to short, keeping
                            // only its low 16 bits. For example, 70000 becomes 4464, and 40000
                            // becomes -25536.
                            ParcelReader.ensureFieldSize(parcel, header, 4);
                            field3 = (short) parcel.readInt();
                        }
                    } else {
                        // Id 2 gets the same size check and narrowing to short as id 3.
                        ParcelReader.ensureFieldSize(parcel, header, 4);
                        field2 = (short) parcel.readInt();
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The int from id 1 comes first, then the two shorts from ids 2 and 3.
                return new VersionRecord(field1, field2, field3);
            }
        }
    }

    /**
     * Returns an array whose element class matches what createFromParcel returns for the same
     * type, so it can hold those objects. size goes straight to the array creation, so a negative
     * size throws NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new AuthorizationRequest[size];
            case 1:
                return new SignInRequest[size];
            case 2:
                return new AuthorizationResult[size];
            case 3:
                return new PendingResult[size];
            case 4:
                return new ScopeRequest[size];
            case 5:
                return new ClearTokenRequest[size];
            case 6:
                return new AuthRequestOptions[size];
            case 7:
                return new AuthorizationRequestPart[size];
            case 8:
                return new ConsentRecord[size];
            case 9:
                return new TokenPayload[size];
            case 10:
                return new AuthFlag[size];
            case 11:
                return new RevokeAccessRequest[size];
            case 12:
                return new ConsentRequest[size];
            case 13:
                return new ParcelHolder[size];
            case 14:
                return new records.ConnectionRecord[size];
            case 15:
                return new SignInConfiguration[size];
            case 16:
                return new ParcelImpl[size];
            case 17:
                return new ErrorDetails[size];
            case 18:
                return new TimedResult[size];
            case 19:
                return new ListResponse[size];
            case 20:
                return new LocationRecord[size];
            case 21:
                return new AccountRequest[size];
            case 22:
                return new BindingRequest[size];
            case 23:
                return new ResponseBundle[size];
            case 24:
                return new ResultBundle[size];
            case 25:
                return new ParcelFeature[size];
            case 26:
                return new ConnectionStatus[size];
            case 27:
                return new AttachmentRecord[size];
            case 28:
                return new AttachmentList[size];
            default:
                // Numbers with no case of their own get VersionRecord arrays, matching the default
                // branch of createFromParcel.
                return new VersionRecord[size];
        }
    }
}
