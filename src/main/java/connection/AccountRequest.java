/*
 * Holds the four values of a parcelled account request: two ints around a platform Account and a
 * Play services sign-in account, each final and set once by the constructor.
 */
package connection;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import android.accounts.Account;

/** An account request read from a parcel (type 21). */
public final class AccountRequest {
    public final int field1;
    public final Account account;
    public final int field3;
    public final GoogleSignInAccount signInAccount;

    public AccountRequest(int field1, Account account, int field3, GoogleSignInAccount signInAccount) {
        this.field1 = field1;
        this.account = account;
        this.field3 = field3;
        this.signInAccount = signInAccount;
    }
}
