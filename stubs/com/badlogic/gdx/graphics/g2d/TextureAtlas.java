// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.TextureAtlas.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

/**
 * Reads the .atlas file, so that a missing one fails as in libGDX; no page or region is kept, as the
 * game reads none.
 */
public class TextureAtlas {
    public TextureAtlas(FileHandle packFile) {
        packFile.readString();
    }
}
