package checks;

/** The app's package name and the SHA-1 fingerprint of its signing certificate (null if unknown). */
public final class PackageCertInfo {
    public String packageName;
    /**
     * Null when the signing certificate is unknown.
     */
    public String certFingerprint;
}
