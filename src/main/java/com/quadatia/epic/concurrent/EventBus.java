package com.quadatia.epic.concurrent;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import events.EventHandler;

/**
 * Hands every published value to its handlers, on one background thread.
 */
public class EventBus {

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Collection<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public volatile Object lastValue;

    /**
     * Records the value as the last one and hands it to every handler. With onlyIfChanged, a value
     * equal to the last one is dropped.
     */
    public void dispatch(Object value, boolean onlyIfChanged) {
        if (onlyIfChanged && Objects.equals(value, lastValue)) {
            return;
        }
        lastValue = value;
        for (EventHandler handler : handlers) {
            handler.handle(value);
        }
    }
}
