// Stand-in for Firebase A/B Testing's component registrar (builds the ABT component).
package com.google.firebase.abt.component;

/** The A/B testing component built from a component container; it keeps the container. */
public class AbtRegistrar {
    public final Object container;

    private AbtRegistrar(Object container) {
        this.container = container;
    }

    /** Builds the A/B testing component from {@code container}. */
    public static Object a(Object container) {
        return new AbtRegistrar(container);
    }
}
