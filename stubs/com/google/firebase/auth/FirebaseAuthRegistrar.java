// Stand-in for Firebase Auth's component registrar (its FirebaseAuth component lambda).
package com.google.firebase.auth;

import components.ComponentContainer;
import components.ComponentDependency;
import java.util.Arrays;
import java.util.List;

/** Builds the auth component from the container. */
public final class FirebaseAuthRegistrar {
    private FirebaseAuthRegistrar() {
    }

    /**
     * Returns the dependencies, unlike Firebase, which builds FirebaseAuth.
     */
    public static List<Object> _lambda$getComponents$0(ComponentDependency a, ComponentDependency b, ComponentDependency c,
                                                      ComponentDependency d, ComponentDependency e, ComponentContainer container) {
        return Arrays.asList(container.get(a), container.get(b), container.get(c), container.get(d), container.get(e));
    }
}
