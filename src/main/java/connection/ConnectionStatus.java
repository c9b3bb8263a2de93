/*
 * Holds a service connection request in fourteen public fields that the constructor sets together
 * and that stay writable afterwards, so a request can be adjusted before it is written. Its two
 * constants are zero-length arrays for the scope and timed-result slots.
 */
package connection;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import result.TimedResult;

/** A service connection request (type 26), written by ParcelableDispatcher.write. */
public final class ConnectionStatus {
    /**
     * A zero-length array has no elements to change, so one instance can serve every request that
     * needs an empty array.
     */
    public static final Scope[] DEFAULT_SCOPES = new Scope[0];
    public static final TimedResult[] DEFAULT_TIMED_RESULTS = new TimedResult[0];

    public int version;
    public int kind;
    public int level;
    public String name;
    public IBinder binder;
    public Scope[] scopes;
    public Bundle extras;
    public Account account;
    public TimedResult[] timedResults;
    public TimedResult[] extraTimedResults;
    public boolean primaryFlag;
    public int mode;
    public boolean secondaryFlag;
    public String tag;

    /**
     * Each array, bundle and binder reference is stored as given, without copying, so later
     * changes made through the caller's reference show here.
     */
    public ConnectionStatus(int version, int kind, int level, String name, IBinder binder, Scope[] scopes,
            Bundle extras, Account account, TimedResult[] timedResults, TimedResult[] extraTimedResults,
            boolean primaryFlag, int mode, boolean secondaryFlag, String tag) {
        this.version = version;
        this.kind = kind;
        this.level = level;
        this.name = name;
        this.binder = binder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.timedResults = timedResults;
        this.extraTimedResults = extraTimedResults;
        this.primaryFlag = primaryFlag;
        this.mode = mode;
        this.secondaryFlag = secondaryFlag;
        this.tag = tag;
    }
}
