// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (obfuscated G_2).
package androidx.lifecycle;

/** The process lifecycle: started count a, resumed count b, pause sent c, stop sent d, registry f. */
public final class G_2 {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final LifecycleRegistry f = new LifecycleRegistry();
}
