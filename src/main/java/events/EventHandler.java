package events;

/**
 * Callback taking one event of type E; EventBus calls handle for each value it dispatches.
 */
public interface EventHandler<E> {

    void handle(E event);
}
