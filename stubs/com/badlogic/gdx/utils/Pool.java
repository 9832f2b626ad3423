// Stand-in for libGDX's com.badlogic.gdx.utils.Pool: freed objects are handed out again.
package com.badlogic.gdx.utils;

import java.util.ArrayDeque;
import java.util.function.Supplier;

public class Pool<T> {
    private final ArrayDeque<T> free = new ArrayDeque<>();
    private final Supplier<T> factory;

    public Pool(Supplier<T> factory) {
        this.factory = factory;
    }

    public T obtain() {
        // Oldest freed object first here; libGDX returns the most recently freed one.
        T object = free.poll();
        return object != null ? object : factory.get();
    }

    public void free(T object) {
        if (object == null) {
            throw new IllegalArgumentException("object cannot be null.");
        }
        free.add(object);
    }
}
