package com.taltavik.tilemap;

import com.taltavik.assets.Drawer;

/**
 * One character of a BitmapFont: its image, how far the pen moves after it, and its vertical
 * offset.
 */
public final class Glyph {
    public Drawer image;
    public int advance;
    public int offsetY;
}
