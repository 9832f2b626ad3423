// Stand-in for libGDX's com.badlogic.gdx.graphics.Pixmap: only its size.
package com.badlogic.gdx.graphics;

public class Pixmap {
    public enum Format { RGBA8888 }

    final int width;
    final int height;

    public Pixmap(int width, int height, Format format) {
        this.width = width;
        this.height = height;
    }
}
