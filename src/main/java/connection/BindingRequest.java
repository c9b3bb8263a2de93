/*
 * Holds the five values of a parcelled binding request: an int, a binder, error details and two
 * flags, each final and set once by the constructor.
 */
package connection;

import result.ErrorDetails;

import android.os.IBinder;

/** A binding request read from a parcel (type 22). */
public final class BindingRequest {
    public final int field1;
    /**
     * The binder is kept as given; no calls are made on it here.
     */
    public final IBinder binder;
    public final ErrorDetails errorDetails;
    public final boolean field4;
    public final boolean field5;

    public BindingRequest(int field1, IBinder binder, ErrorDetails errorDetails, boolean field4, boolean field5) {
        this.field1 = field1;
        this.binder = binder;
        this.errorDetails = errorDetails;
        this.field4 = field4;
        this.field5 = field5;
    }
}
