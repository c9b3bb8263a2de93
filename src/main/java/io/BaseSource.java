/*
 * Abstract ProviderHolder that adds an isExhausted check for implementations.
 */
package io;

public abstract class BaseSource implements ProviderHolder {
   public abstract boolean isExhausted();
}
