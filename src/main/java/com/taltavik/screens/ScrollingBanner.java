/*
 * Places an animated banner object at an offset from a tile position and draws it at zOrder 310.
 * Each update it shifts the banner against the camera, so it keeps a fixed place in the world. It
 * ignores collisions, input and reset, and it sets the removal flag once it is a full screen width
 * past the left edge or the object manager is paused.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.tilemap.CollisionRect;
import com.taltavik.tilemap.FrameAnimation;
import com.taltavik.tilemap.GameObject;
import com.taltavik.tilemap.ObjectManager;
import com.taltavik.tilemap.TileMap;
import com.taltavik.tilemap.Vector3;

public final class ScrollingBanner extends GameObject {
    public ScrollingBanner(int tileX, int tileY) {
        zOrder = 310;
        // tileX and tileY are added as pixel offsets. For example, with 64 pixel tiles and tileX
        // 0, xPixel is 192, and a 100 wide frame puts position.x at 242.
        int yPixel = TileMap.tileSize / 2 + 20 + tileY;
        int xPixel = TileMap.tileSize * 3 + tileX;
        animator = new FrameAnimation(this);
        animator.setFramesFromBitmaps(Assets.bannerFrames, 450);
        position = new Vector3();
        position.x = xPixel + animator.frameWidth() / 2;
        position.y = TileMap.tileSize + yPixel - animator.frameHeight() / 2;
        velocity = new Vector3(4, 4);
        health = 10;
        collisionRect = new CollisionRect(this, state, health);
        // y is recomputed from the collision rect's height, replacing the frame-based value set
        // above.
        position.y = yPixel + TileMap.tileSize - collisionRect.height() / 2;
        collisionRect.setFromObject(this, state, health);
    }

    @Override
    public void update() {
        // Subtracting the camera shift each frame keeps the banner at the same world spot as the
        // view scrolls.
        position.x -= (float) BikerPlayer.cameraShiftX;
        position.y -= BikerPlayer.cameraShiftY;
        // The removal flag is set once the banner's right edge is more than one full screen width
        // left of zero, or whenever ObjectManager.paused is set.
        if (ObjectManager.paused || position.x + animator.frameWidth() / 2 < -GameMain.percentOfWidth(100)) {
            ObjectManager.removeFlag = true;
        }
        collisionRect.setFromObject(this, state, health);
        animator.advanceFrame();
    }

    @Override
    public void draw(PolygonSpriteBatch batch) {
        // The frame is drawn with position as its centre, offset by half the frame's width and
        // height.
        Drawer.draw(batch, animator.frames[animator.currentState][animator.currentFrame], position.x - animator.frameWidth() / 2, position.y - animator.frameHeight() / 2);
    }

    @Override
    public boolean onCollide(GameObject other) {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onInput(int code) {
    }
}
