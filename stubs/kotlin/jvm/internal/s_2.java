// Stand-in for Kotlin's kotlin.jvm.internal.Ref.ObjectRef (a captured mutable reference).
package kotlin.jvm.internal;

/** A mutable reference cell captured by a lambda. */
public final class s_2 {
    public Object a;
}
