package com.taltavik.assets;

import java.util.Hashtable;

/**
 * A font's glyphs by their one-character name. get returns null for a character the font lacks.
 */
public final class GlyphMap {
    Hashtable glyphs = new Hashtable();

    public void put(String name, Object glyph) {
        glyphs.put(name, glyph);
    }

    public Object get(String name) {
        return glyphs.get(name);
    }
}
