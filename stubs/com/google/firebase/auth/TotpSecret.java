// Stand-in for Firebase Auth's TotpSecret (a TOTP enrollment secret handed out by the sign-in service).
package com.google.firebase.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.util.Locale;

/** A TOTP secret: its key, hash algorithm and code length, and the app context that opens authenticator apps. */
public class TotpSecret {
    public final String sharedSecretKey;
    public final String hashAlgorithm;
    public final int codeLength;
    public final Context context;

    public TotpSecret(String sharedSecretKey, String hashAlgorithm, int codeLength, Context context) {
        this.sharedSecretKey = sharedSecretKey;
        this.hashAlgorithm = hashAlgorithm;
        this.codeLength = codeLength;
        this.context = context;
    }

    public String generateQrCodeUrl(String accountName, String issuer) {
        return String.format(Locale.ROOT, "otpauth://totp/%s:%s?secret=%s&issuer=%s&algorithm=%s&digits=%d",
                issuer, accountName, sharedSecretKey, issuer, hashAlgorithm, codeLength);
    }

    public void openInOtpApp(String qrCodeUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qrCodeUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
