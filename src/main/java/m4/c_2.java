package m4;

/** Base of read-only lists (kotlin AbstractList): the size comes from {@link #g()}. */
public abstract class c_2<E> extends java.util.AbstractList<E> {
   protected c_2(int unused) {
   }

   public abstract int g();

   @Override
   public final int size() {
      return g();
   }
}
