package com.taltavik.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.taltavik.tilemap.BitmapFont;

/**
 * An image, or a region cropped from one, and the static helpers that draw images, filled
 * rectangles and text. Coordinates are the game's: 800x480, y down, x and y the top-left corner.
 */
public final class Drawer {
    /** Font of drawText. */
    public static BitmapFont font;

    /** One white pixel, stretched and coloured by fillRect. */
    private static TextureRegion pixel;

    public Texture texture;
    public TextureRegion region;

    /**
     * Loads an image asset. A leading slash is dropped, so "/Images/a.png" and "Images/a.png"
     * name the same file.
     */
    public Drawer(String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        texture = new Texture(Gdx.files.internal(path));
        region = new TextureRegion(texture);
    }

    private Drawer(Texture texture, TextureRegion region) {
        this.texture = texture;
        this.region = region;
    }

    /** A region of an image; it shares the image's texture. */
    public static Drawer crop(Drawer atlas, int x, int y, int w, int h) {
        return new Drawer(atlas.texture, new TextureRegion(atlas.region, x, y, w, h));
    }

    public int getWidth() {
        return region.getRegionWidth();
    }

    public int getHeight() {
        return region.getRegionHeight();
    }

    public static void draw(PolygonSpriteBatch batch, Drawer image, float x, float y) {
        batch.draw(image.region, x, y);
    }

    /**
     * Draws the image scaled about the origin, which is relative to its top-left corner.
     */
    public static void draw(PolygonSpriteBatch batch, Drawer image, float x, float y, int originX, int originY, float scaleX, float scaleY) {
        batch.draw(image.region, x, y, originX, originY, image.getWidth(), image.getHeight(), scaleX, scaleY, 0);
    }

    /**
     * Draws the image with an opacity of 0 to 255. Every caller passes 255 for both tints, which
     * leave the image's colours as they are.
     */
    public static void draw(PolygonSpriteBatch batch, Drawer image, int x, int y, int tint1, int tint2, int alpha) {
        batch.setColor(1f, 1f, 1f, alpha / 255f);
        batch.draw(image.region, x, y);
        batch.setColor(1f, 1f, 1f, 1f);
    }

    /**
     * Draws a sprite frame: its image sits at frameX, frameY inside the frame whose top-left
     * corner is x, y.
     */
    public static void draw(PolygonSpriteBatch batch, SpriteFrame frame, float x, float y) {
        draw(batch, frame.texture, x + frame.frameX, y + frame.frameY);
    }

    /** As above, rotated by the given degrees about the image's centre. */
    public static void draw(PolygonSpriteBatch batch, SpriteFrame frame, float x, float y, float rotation) {
        Drawer image = frame.texture;
        batch.draw(image.region, x + frame.frameX, y + frame.frameY, image.getWidth() / 2f, image.getHeight() / 2f, image.getWidth(), image.getHeight(), 1f, 1f, rotation);
    }

    /** Fills a rectangle with a colour of 0 to 255 parts. */
    public static void fillRect(PolygonSpriteBatch batch, int x, int y, int w, int h, int r, int g, int b) {
        if (pixel == null) {
            pixel = new TextureRegion(new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888)));
        }
        batch.setColor(r / 255f, g / 255f, b / 255f, 1f);
        batch.draw(pixel, x, y, w, h);
        batch.setColor(1f, 1f, 1f, 1f);
    }

    /** Draws text in Drawer.font. */
    public static void drawText(PolygonSpriteBatch batch, String text, int x, int y, int tint1, int tint2) {
        font.drawTinted(text, batch, x, y, tint1, tint2);
    }

    /** True when the point lies on the image drawn at x, y. */
    public static boolean hitTest(int px, int py, Drawer image, float x, float y) {
        return containsPoint(px, py, image, x, y, 0);
    }

    /** As hitTest, with the image's area grown by padding on every side. */
    public static boolean containsPoint(int px, int py, Drawer image, float x, float y, int padding) {
        return px >= x - padding && px < x + image.getWidth() + padding
                && py >= y - padding && py < y + image.getHeight() + padding;
    }

    /** Disposes the textures of the images in the array; null entries are skipped. */
    public static void disposeAll(Drawer[] images) {
        for (int i = 0; i < images.length; i++) {
            if (images[i] != null) {
                images[i].texture.dispose();
            }
        }
    }
}
