/*
 * Reads and writes string preferences through the static prefs, which must be assigned before any
 * call; each write is flushed at once.
 */
package com.taltavik.assets;

import com.badlogic.gdx.Preferences;

public final class PreferencesStore {
    static public Preferences prefs;

    static public String getString(String name) {
        return prefs.getString(name);
    }

    static public void setString(String name, String value) {
        prefs.putString(name, value);
        prefs.flush();
    }
}
