// Stand-in for Google Play services' Scope (an OAuth scope, written and read in the framed parcel format).
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import reader.ParcelReader;
import writer.ParcelWriter;

/** An OAuth scope: a version and the scope's URI. */
public final class Scope implements Parcelable {
    public final int version;
    public final String uri;

    /**
     * Play services' Scope rejects a null or empty URI, and it defines equals and hashCode on the
     * URI. This class does neither, so two scopes with the same URI are not equal.
     */
    public Scope(int version, String uri) {
        this.version = version;
        this.uri = uri;
    }

    public static final Parcelable.Creator<Scope> CREATOR = new Parcelable.Creator<Scope>() {
        @Override
        public Scope createFromParcel(Parcel parcel) {
            int end = ParcelReader.readHeader(parcel);
            int version = 0;
            String uri = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1:
                        version = ParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        uri = ParcelReader.createString(parcel, header);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new Scope(version, uri);
        }

        @Override
        public Scope[] newArray(int size) {
            return new Scope[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ParcelWriter.writeString(parcel, 2, uri);
        ParcelWriter.finishHeader(parcel, start);
    }
}
