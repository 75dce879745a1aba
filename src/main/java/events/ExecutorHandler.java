package events;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Runs a handler on an executor. Equal when both executor and handler are equal, so a new
 * instance removes the one added before.
 */
public final class ExecutorHandler<E> implements EventHandler<E> {

    public final Executor executor;
    public final EventHandler<E> handler;

    public ExecutorHandler(Executor executor, EventHandler<E> handler) {
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public void handle(E event) {
        executor.execute(() -> handler.handle(event));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ExecutorHandler
                && ((ExecutorHandler<?>) other).executor.equals(executor)
                && ((ExecutorHandler<?>) other).handler.equals(handler);
    }

    @Override
    public int hashCode() {
        return Objects.hash(executor, handler);
    }
}
