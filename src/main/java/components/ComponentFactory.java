package components;

/** Creates a component from the container its dependencies come from. */
public interface ComponentFactory {
    /**
     * Gets its dependencies through container.get.
     */
    Object create(ComponentContainer container);
}
