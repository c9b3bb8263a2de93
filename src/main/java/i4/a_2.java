package i4;

/** Error of the webview pigeon channels: code, message and details, as sent to or from Dart. */
public class a_2 extends Throwable {
    public final String a;
    public final String b;
    public final Object c;

    public a_2(String code, String message, Object details) {
        // The message also becomes the Throwable's message, so getMessage() equals b.
        super(message);
        this.a = code;
        this.b = message;
        this.c = details;
    }
}
