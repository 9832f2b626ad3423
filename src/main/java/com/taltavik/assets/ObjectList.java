package com.taltavik.assets;

import java.util.Vector;

/**
 * A list of objects kept in a Vector.
 */
public class ObjectList {
    public Vector items = new Vector();

    public Object get(int index) {
        return items.elementAt(index);
    }

    public void add(Object item) {
        items.addElement(item);
    }

    public void removeAt(int index) {
        items.removeElementAt(index);
    }
}
