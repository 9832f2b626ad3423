/*
 * Speed breaker obstacle built from a map tile. The constructor places it in the upper lane (group
 * 1, target group 2, one tile further in y) or the lower lane (group 3, target group 4), then
 * picks one of seven frame sets by tile id 302 to 308 and lane. Each update scrolls it with the
 * camera, pulses its shadow scale and flags it for removal once off screen or while paused. draw
 * shifts y by an offset that depends on tile and lane, draws the pulsing shadow at a fixed x and
 * then the breaker, and then undoes the shift. It ignores collisions and input.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.Log;
import com.taltavik.tilemap.CollisionRect;
import com.taltavik.tilemap.FrameAnimation;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameObject;
import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.ObjectManager;
import com.taltavik.tilemap.TileMap;
import com.taltavik.tilemap.Vector3;

final public class SpeedBreaker extends GameObject {
    GameplayView gameplay;
    private int laneOffset;
    /**
     * shadowScale is the current shadow size, scaleTarget is the end it moves towards, and
     * scaleStep is the change per update.
     */
    private float shadowScale = 0.95f;
    private float scaleTarget = 0.95f;
    private float scaleStep = 0.01f;
    private short tileId;

    public SpeedBreaker(int tileX, int tileY, short tileId, GameplayView gameplay, int lane) {
        zOrder = 315;
        this.tileId = tileId;
        this.gameplay = gameplay;
        position = new Vector3(tileX, tileY);
        velocity = new Vector3();
        if (Tile.isUpperLane(lane)) {
            group = 1;
            targetGroup = 2;
            position.y += TileMap.tileSize;
        } else {
            group = 3;
            targetGroup = 4;
        }

        animator = new FrameAnimation(this);

        // group is copied into a float and compared with 1.0f, so only the upper-lane group 1
        // selects the Upper frames, and group 3 takes Lower.
        float currentLane = group;
        Drawer[] animationFrames = null;
        switch (this.tileId) {
            case 302:
                animationFrames = (currentLane == 1.0f) ? Assets.breaker302Upper : Assets.breaker302Lower;
                break;
            case 303:
                animationFrames = (currentLane == 1.0f) ? Assets.breaker303Upper : Assets.breaker303Lower;
                break;
            case 304:
                animationFrames = (currentLane == 1.0f) ? Assets.breaker304Upper : Assets.breaker304Lower;
                break;
            case 305:
                animationFrames = (currentLane == 1.0f) ? Assets.breaker305Upper : Assets.breaker305Lower;
                break;
            case 306:
                animationFrames = (currentLane == 1.0f) ? Assets.breaker306Upper : Assets.breaker306Lower;
                break;
            case 307:
                animationFrames = (currentLane == 1.0f) ? Assets.breaker307Upper : Assets.breaker307Lower;
                break;
            case 308:
                animationFrames = (currentLane == 1.0f) ? Assets.breaker308Upper : Assets.breaker308Lower;
                break;
            // Any tile id outside 302 to 308 only logs the id and lane, which leaves
            // animationFrames null.
            default:
                Log.log(" ======= SPEEDBREAKER NULL BITMAP RETURN ======= ");
                Log.log("currentLane: :" + currentLane);
                Log.log("tileID: " + tileId);
                break;
        }

        animator.setFramesFromBitmaps(animationFrames, 1000);
        position.x += animator.frameWidth() / 2;
        collisionRect = new CollisionRect(this, state, health);
        collisionRect.setFromObject(this, state, health);
    }

    @Override
    public void update() {
        position.x -= BikerPlayer.cameraShiftX;
        position.y -= BikerPlayer.cameraShiftY;
        // shadowScale swings between 0.95 and 1.05 in steps of 0.01, about 10 updates per direction.
        // The exact equality checks need moveTowards to land exactly on the target.
        shadowScale = MathUtils.moveTowards(shadowScale, scaleTarget, scaleStep);

        // Once the target is reached it flips to the other end, so the scale keeps sweeping back
        // and forth.
        if (shadowScale == scaleTarget) {
            if (scaleTarget == 0.95f) {
                scaleTarget = 1.05f;
            } else if (scaleTarget == 1.05f) {
                scaleTarget = 0.95f;
            }
        }

        if (position.x < -GameManager.screenWidth || ObjectManager.paused) {
            ObjectManager.removeFlag = true;
        }
        animator.advanceFrame();
        collisionRect.setFromObject(this, state, health);
    }

    @Override
    public void draw(PolygonSpriteBatch g) {
        // The shift is removed at the end of draw, so update and the collision rectangle use the
        // unshifted y.
        applyLaneOffset(1);
        // The shadow sits at 80 percent of the screen width and is drawn only while the shadow's
        // centre x is left of the breaker's position.x.
        float shadowX = GameMain.percentOfWidth(80);
        int shadowMidX = Assets.shadow.getWidth() / 2;
        if (shadowX + shadowMidX < position.x) {
            Drawer.draw(g, Assets.shadow, shadowX, position.y - Assets.shadow.getHeight() / 2, 0, 0, shadowScale, shadowScale);
        }
        Drawer.draw(g, animator.frames[animator.currentState][animator.currentFrame], position.x - animator.frameWidth() / 2, position.y - animator.frameHeight() / 2);
        applyLaneOffset(-1);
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
     * Shifts position.y by the offset for this tile and lane.
     * @param sign   1 to apply the offset, -1 to undo it
     */
    private void applyLaneOffset(int sign) {
        // Upper-lane (group 1) offsets are negative and lower-lane (group 3) offsets are positive.
        // For example, tile 304 in the lower lane adds 27 before drawing and subtracts 27 after,
        // so y is unchanged between draws.
        if (tileId == 302) {
            if (group == 1) {
                laneOffset = -62;
            } else if (group == 3) {
                laneOffset = 23;
            }
        } else if (tileId == 303) {
            if (group == 1) {
                laneOffset = -62;
            } else if (group == 3) {
                laneOffset = 20;
            }
        } else if (tileId == 304) {
            if (group == 1) {
                laneOffset = -61;
            } else if (group == 3) {
                laneOffset = 27;
            }
        } else if (tileId == 305) {
            if (group == 1) {
                laneOffset = -59;
            } else if (group == 3) {
                laneOffset = 27;
            }
        } else if (tileId == 306) {
            if (group == 1) {
                laneOffset = -59;
            } else if (group == 3) {
                laneOffset = 29;
            }
        } else if (tileId == 307) {
            if (group == 1) {
                laneOffset = -60;
            } else if (group == 3) {
                laneOffset = 23;
            }
        } else if (tileId == 308) {
            if (group == 1) {
                laneOffset = -62;
            } else if (group == 3) {
                laneOffset = 25;
            }
        }
        // For a tile id outside 302 to 308, laneOffset keeps its starting value of 0 and y does
        // not move.
        position.y += (laneOffset * sign);
    }

}
