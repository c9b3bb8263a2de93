// Stand-in for protobuf-lite's generated message base (R8 name w1_2 in Play Billing's internal package).
package com.google.android.gms.internal.play_billing;

/** A protobuf-lite message; a() is toByteArray(). */
public abstract class w1_2 {
    public abstract byte[] a();
}
