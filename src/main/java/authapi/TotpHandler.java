package authapi;

import app.util.ParcelWriter;
import app.webkit.compat.WebViewCompatHelper;
import com.google.firebase.auth.TotpSecret;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import messaging.ResultCallback;
import replies.Reply;

/**
 * Handler of the MultiFactorTotpSecretHostApi channels. Kind 0 (generateQrCodeUrl) takes
 * [secretKey, accountName, issuer] and answers [url]; kind 1 (openInOtpApp) takes [secretKey, qrCodeUrl],
 * opens the URL and answers [null]. A failure, an unknown secret key included, answers the error list.
 */
public class TotpHandler implements ResultCallback {
    /**
     * Process-wide map from secret key to secret; a key missing here fails the call.
     */
    public static final Map<String, TotpSecret> secrets = new HashMap<>();

    public final int kind;

    public TotpHandler(WebViewCompatHelper api, int kind) {
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        List<?> args = (List<?>) message;
        List<Object> wrapped;
        try {
            String secretKey = (String) args.get(0);
            TotpSecret secret = secrets.get(secretKey);
            // An unknown key becomes an error reply rather than a null pointer failure.
            if (secret == null) throw new IllegalArgumentException("No TOTP secret for key " + secretKey);
            if (kind == 0) {
                wrapped = U1.a_2.w(secret.generateQrCodeUrl((String) args.get(1), (String) args.get(2)));
            } else {
                secret.openInOtpApp((String) args.get(1));
                wrapped = U1.a_2.w(null);
            }
        } catch (Throwable e) {
            wrapped = ParcelWriter.wrapError(e);
        }
        // Exactly one reply is sent for each message.
        reply.send(wrapped);
    }
}
