// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws nothing, but records each draw between begin() and end(), so a run can print what the last
 * frame showed.
 */
public class PolygonSpriteBatch implements Batch {
    private static volatile String lastFrame = "";
    private final List<String> draws = new ArrayList<>();
    private boolean drawing;
    private float r = 1, g = 1, b = 1;

    /** Stand-in only: the last ended frame, one line per draw (see record). */
    public static String lastFrame() {
        return lastFrame;
    }

    @Override
    public void begin() {
        if (drawing) {
            throw new IllegalStateException("PolygonSpriteBatch.end must be called before begin.");
        }
        draws.clear();
        drawing = true;
    }

    @Override
    public void end() {
        if (!drawing) {
            throw new IllegalStateException("PolygonSpriteBatch.begin must be called before end.");
        }
        drawing = false;
        lastFrame = String.join("\n", draws);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    @Override
    public void draw(TextureRegion region, float x, float y) {
        draw(region, x, y, region.getRegionWidth(), region.getRegionHeight());
    }

    @Override
    public void draw(TextureRegion region, float x, float y, float width, float height) {
        String texture = region.getTexture().toString();
        if (texture.equals("pixmap")) {
            record("rect " + num(x) + " " + num(y) + " " + num(width) + " " + num(height) + " "
                    + Math.round(r * 255) + " " + Math.round(g * 255) + " " + Math.round(b * 255));
        } else {
            record("image " + texture + " " + num(x) + " " + num(y) + " " + num(width) + " " + num(height));
        }
    }

    @Override
    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation) {
        draw(region, x, y, width * scaleX, height * scaleY);
    }

    /** Stand-in only: adds one line to the frame being drawn. */
    public void record(String line) {
        if (!drawing) {
            throw new IllegalStateException("PolygonSpriteBatch.begin must be called before draw.");
        }
        draws.add(line);
    }

    /** A coordinate as given: whole numbers without a fraction. */
    public static String num(float value) {
        return value == (int) value ? Integer.toString((int) value) : Float.toString(value);
    }
}
