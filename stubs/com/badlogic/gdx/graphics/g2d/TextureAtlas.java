// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.TextureAtlas.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the .atlas file's page image names and region names (no images are loaded).
 */
public class TextureAtlas {
    public final List<String> pages = new ArrayList<>();
    public final List<String> regions = new ArrayList<>();

    public TextureAtlas(FileHandle packFile) {
        boolean pageNext = true;
        for (String line : packFile.readString().split("\r?\n")) {
            if (line.trim().isEmpty()) {
                pageNext = true;
            } else if (pageNext) {
                pages.add(line.trim());
                pageNext = false;
            } else if (!Character.isWhitespace(line.charAt(0)) && line.indexOf(':') < 0) {
                regions.add(line.trim());
            }
        }
    }
}
