/*
 * Abstract Timeout that holds a mutable delegate Timeout for subclasses.
 */
package io;

public abstract class ForwardingTimeout extends Timeout {
   public Timeout delegate;
}
