// Stand-in for libGDX's com.badlogic.gdx.graphics.Texture: no GPU, only the image's path and size.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class Texture {
    private final String path;
    private final int width;
    private final int height;

    /** Reads the image's size from its header. */
    public Texture(FileHandle file) {
        path = file.path();
        try (InputStream in = file.read(); ImageInputStream image = ImageIO.createImageInputStream(in)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(image);
            if (!readers.hasNext()) {
                throw new RuntimeException("Couldn't load file: " + path);
            }
            ImageReader reader = readers.next();
            reader.setInput(image);
            width = reader.getWidth(0);
            height = reader.getHeight(0);
            reader.dispose();
        } catch (IOException ex) {
            throw new RuntimeException("Couldn't load file: " + path, ex);
        }
    }

    public Texture(Pixmap pixmap) {
        path = "pixmap";
        width = pixmap.width;
        height = pixmap.height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Empty here, while libGDX's Texture releases its OpenGL texture on dispose.
     */
    public void dispose() {
    }

    @Override
    public String toString() {
        return path;
    }
}
