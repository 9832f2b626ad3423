package com.taltavik.assets;

import java.util.Hashtable;

/**
 * Sounds by key. keys() and values() return arrays in the same order.
 */
public final class SoundDictionary {
    public Hashtable entries = new Hashtable();

    public void put(Object key, Object value) {
        entries.put(key, value);
    }

    public Object get(Object key) {
        return entries.get(key);
    }

    public Object[] keys() {
        return entries.keySet().toArray();
    }

    public Object[] values() {
        return entries.values().toArray();
    }
}
