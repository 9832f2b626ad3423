// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.Batch (the members the game's drawing uses).
package com.badlogic.gdx.graphics.g2d;

public interface Batch {
    void begin();

    void end();

    void setColor(float r, float g, float b, float a);

    void draw(TextureRegion region, float x, float y);

    void draw(TextureRegion region, float x, float y, float width, float height);

    void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation);
}
