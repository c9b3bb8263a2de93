/*
 * getSigningCert returns a package's signing certificate, and fingerprint turns a certificate into
 * uppercase hex of its SHA-1 digest.
 */
package certs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Reads a package's signing certificate and fingerprints it. */
public final class CertUtils {
    private CertUtils() {
    }

    public static Signature getSigningCert(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package has this name.
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        Signature[] signatures = info.signatures;
        // Null when the package reports no signatures or more than one, so a certificate comes
        // back only when exactly one exists.
        return signatures != null && signatures.length == 1 ? signatures[0] : null;
    }

    public static String fingerprint(Signature signature) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02X pads each byte to two digits: 0x0A gives "0A" and -1 gives "FF", so a 20-byte
            // digest yields 40 characters.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
