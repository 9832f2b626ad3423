/*
 * Pickup sprite placed from a map tile. The constructor sorts the tile id in lane into one of four
 * groups and shifts the base y by whole tiles, and draw adds a further per-group pixel offset only
 * for the length of the draw call. Each update scrolls it with the camera and flags it for removal
 * once it is off screen or while the object manager is paused. It ignores collisions and input.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.tilemap.CollisionRect;
import com.taltavik.tilemap.FrameAnimation;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameObject;
import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.ObjectManager;
import com.taltavik.tilemap.TileMap;
import com.taltavik.tilemap.Vector3;

final public class Pickup extends GameObject {
    private int yOffset;
    GameplayView gameplay;

    public Pickup(int tileX, int tileY, GameplayView gameplay, int lane) {
        zOrder = 316;
        this.gameplay = gameplay;
        position = new Vector3(tileX, tileY);
        velocity = new Vector3();

        // pickupIds is checked first, then the upper-lane test, then obstacleIds, then groundIds,
        // so an id found in several lists takes the first group matched; an id found in none
        // leaves group unchanged.
        boolean isBoost = false;
        for (int pickupId : Tile.pickupIds) {
            if (lane == pickupId) {
                isBoost = true;
                break;
            }
        }

        if (isBoost) {
            group = 1;
            position.y += TileMap.tileSize * 2;
        } else if (Tile.isUpperLane(lane)) {
            group = 2;
            position.y += TileMap.tileSize;
        } else {
            boolean isBumper = false;
            for (short obstacleId : Tile.obstacleIds) {
                if (lane == obstacleId) {
                    isBumper = true;
                    break;
                }
            }
            if (isBumper) {
                group = 3;
            } else if (MathUtils.containsSorted(Tile.groundIds, lane)) {
                group = 4;
                position.y -= TileMap.tileSize;
            }
        }

        animator = new FrameAnimation(this);
        animator.setFramesFromBitmaps(Assets.pickupFrames, 1000);
        // Shifting by half a frame makes position the centre of the sprite, which matches draw
        // subtracting half the frame size.
        position.x += animator.frameWidth() / 2;
        position.y += animator.frameHeight() / 2;
        collisionRect = new CollisionRect(this, state, health);
        collisionRect.setFromObject(this, state, health);
    }

    @Override
    public void update() {
        position.x -= BikerPlayer.cameraShiftX;
        position.y -= BikerPlayer.cameraShiftY;

        if (position.x < -GameManager.screenWidth || ObjectManager.paused) {
            ObjectManager.removeFlag = true;
        }
        animator.advanceFrame();
        collisionRect.setFromObject(this, state, health);
    }

    @Override
    public void draw(PolygonSpriteBatch g) {
        // The offset is undone right after drawing, so update and the collision rectangle see the
        // unshifted y.
        applyYOffset(1);
        Drawer.draw(g, animator.frames[animator.currentState][animator.currentFrame], position.x - animator.frameWidth() / 2, position.y - animator.frameHeight() / 2);
        applyYOffset(-1);
    }

    @Override
    public boolean onCollide(GameObject other) {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public void onInput(int key) {

    }

    /**
     * Shifts position.y by the offset for the current group.
     * @param sign 1 to apply the offset, -1 to undo it
     */
    private void applyYOffset(int sign) {
        // If group is none of 1 to 4, yOffset keeps its last value, which starts at 0.
        if (group == 1) {
            yOffset = -93;
        } else if (group == 2) {
            yOffset = -50;
        } else if (group == 3) {
            yOffset = -5;
        } else if (group == 4) {
            yOffset = 35;
        }
        position.y += (yOffset * sign);
    }

}
