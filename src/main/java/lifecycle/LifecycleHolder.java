/*
 * Holds one mutable a0_2 reference, null until assigned.
 */
package lifecycle;

import androidx.lifecycle.a0_2;

public final class LifecycleHolder {
   public a0_2 lifecycleOwner;
}
