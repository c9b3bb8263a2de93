package components;

/** A component dependency: a type under a qualifier. */
public final class ComponentDependency {
    /**
     * The qualifier and type together identify the dependency.
     */
    public final String qualifier;
    public final Class<?> type;

    public ComponentDependency(String qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }
}
