// Stand-in for libGDX's com.badlogic.gdx.utils.Array.
package com.badlogic.gdx.utils;

public class Array<T> {
    private Object[] items = new Object[16];
    public int size;

    public void add(T value) {
        if (size == items.length) {
            // Doubles the capacity when full, whereas libGDX's Array grows it to 1.75 times the
            // size, at least 8.
            items = java.util.Arrays.copyOf(items, size * 2);
        }
        items[size++] = value;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        }
        return (T) items[index];
    }

    public void set(int index, T value) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        }
        items[index] = value;
    }
}
