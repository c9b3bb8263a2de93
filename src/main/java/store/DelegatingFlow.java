package store;

import z4.p_2;

public final class DelegatingFlow implements a0.i_2 {
   public final a0.i_2 delegate;

   public DelegatingFlow(a0.i_2 delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object a(p_2 transform, r4.c_2 continuation) {
      // Every transform is wrapped before it reaches the delegate, with null passed as the
      // wrapper's second argument. getData goes straight through.
      return this.delegate.a(new WrappedTransform(transform, (r4.c_2)null), continuation);
   }

   @Override
   public final L4.h_2 getData() {
      return this.delegate.getData();
   }
}
