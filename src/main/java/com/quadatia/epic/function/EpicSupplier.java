package com.quadatia.epic.function;

/**
 * Supplies a value of T on each get call, taking no arguments.
 */
public interface EpicSupplier<T> {

    T get();
}
