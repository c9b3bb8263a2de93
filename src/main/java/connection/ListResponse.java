package connection;

/** A list of location records read from a parcel (type 19). */
public final class ListResponse {
    public final int field1;
    public final java.util.List<LocationRecord> locationRecords;

    /**
     * Stored as passed; the list is not copied.
     */
    public ListResponse(int field1, java.util.List<LocationRecord> locationRecords) {
        this.field1 = field1;
        this.locationRecords = locationRecords;
    }
}
