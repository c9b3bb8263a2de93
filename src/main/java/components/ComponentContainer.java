package components;

/** Resolves a component dependency to its instance. */
public interface ComponentContainer {
    /**
     * Returns the instance for the dependency's type and qualifier.
     */
    Object get(ComponentDependency dependency);
}
