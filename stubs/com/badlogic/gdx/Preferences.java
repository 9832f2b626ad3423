// Stand-in for libGDX's com.badlogic.gdx.Preferences.
package com.badlogic.gdx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * One properties file per name in the folder of system property gdx.prefs.dir (default
 * <user.home>/.prefs).
 */
public class Preferences {
    private final File file;
    private final Properties values = new Properties();

    public Preferences(String name) {
        String dir = System.getProperty("gdx.prefs.dir", System.getProperty("user.home") + File.separator + ".prefs");
        file = new File(dir, name + ".properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ex) {
                throw new RuntimeException("Error reading preferences: " + file, ex);
            }
        }
    }

    /** The stored value, or null when the key is missing. */
    public String getString(String key) {
        // libGDX's getString(key) gives an empty string for a missing key; this stub gives null
        // instead.
        return values.getProperty(key);
    }

    public Preferences putString(String key, String value) {
        values.setProperty(key, value);
        return this;
    }

    public void remove(String key) {
        values.remove(key);
    }

    public void flush() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException ex) {
            throw new RuntimeException("Error writing preferences: " + file, ex);
        }
    }
}
