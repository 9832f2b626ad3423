// Stand-in for libGDX's com.badlogic.gdx.utils.Array, under the shrunk names the game uses.
package com.badlogic.gdx.utils;

public class Array<T> {
    private Object[] items = new Object[16];
    /** size */
    public int b;

    public void add(T value) {
        if (b == items.length) {
            items = java.util.Arrays.copyOf(items, b * 2);
        }
        items[b++] = value;
    }

    /** get(index) */
    @SuppressWarnings("unchecked")
    public T a(int index) {
        if (index >= b) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
        }
        return (T) items[index];
    }

    /** set(index, value) */
    public void a(int index, T value) {
        if (index >= b) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
        }
        items[index] = value;
    }
}
