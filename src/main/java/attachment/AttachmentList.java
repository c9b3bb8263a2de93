package attachment;

/** A list of version records read from a parcel (type 28). */
public final class AttachmentList {
    public final java.util.List<VersionRecord> versionRecords;

    public AttachmentList(java.util.List<VersionRecord> versionRecords) {
        // The list is stored as passed; later changes to it show here.
        this.versionRecords = versionRecords;
    }
}
