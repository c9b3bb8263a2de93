// Stand-in for androidx.lifecycle's LifecycleOwner (R8-renamed), used only as a type.
package androidx.lifecycle;

/** Something that has a lifecycle. */
public interface a0_2 {
}
