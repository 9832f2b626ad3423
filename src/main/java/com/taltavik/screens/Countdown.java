/*
 * Lap board object placed on the track. Each frame it scrolls with the camera, and the first time
 * the bike's x reaches it, it advances LevelConfig.currentLap and either ends the race or marks a
 * lap done, showing the time and playing a sound. Its frames are chosen once, at construction, by
 * whether the current lap is the last one, and boards for earlier laps draw the lap number beside
 * the board. It ignores collisions and input, and flags itself for removal once it has scrolled a
 * screen width past the left edge.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.tilemap.BitmapFont;
import com.taltavik.tilemap.CollisionRect;
import com.taltavik.tilemap.FrameAnimation;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameObject;
import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.ObjectManager;
import com.taltavik.tilemap.TileMap;
import com.taltavik.tilemap.Vector3;

final public class Countdown extends GameObject {
    private GameplayView gameplay;
    private BitmapFont font;
    public Vector3 labelPos;
    private boolean isPlayerLane;
    private boolean finished;

    public Countdown(int tileX, int tileY, GameplayView gameplay) {
        int y = tileY + (TileMap.tileSize / 2) + 10;
        zOrder = 309;
        font = GameMain.lapFont;
        this.gameplay = gameplay;

        animator = new FrameAnimation(this);
        pickAnimation();
        // pickAnimation is called twice; both calls set isPlayerLane from the same lap values, and
        // only the second call's result is used as the frames.
        animator.setFramesFromBitmaps(pickAnimation(), 450);
        position = new Vector3();
        labelPos = new Vector3();
        position.x = tileX + (animator.frameWidth() / 2);
        position.y = (y + TileMap.tileSize) - (animator.frameHeight() / 2);
        velocity = new Vector3(6, 6);
        health = 15;
        collisionRect = new CollisionRect(this, state, health);
        // This replaces the frame-height placement above with one based on the collision
        // rectangle's height, which is why the rectangle must be built first.
        position.y = (y + TileMap.tileSize) - (collisionRect.height() / 2);

        collisionRect.setFromObject(this, state, health);
    }

    /**
     * Pick frames of the board based on lap currently running
     * @return Frames
     */
    private Drawer[] pickAnimation() {
        Drawer[] frames;
        // With totalLaps 3, a board built while currentLap is 3 is the final-lap board: it uses
        // playerLaneFrames and does not draw the number.
        if (LevelConfig.currentLap == LevelConfig.totalLaps) {
            isPlayerLane = true;
            frames = Assets.playerLaneFrames;
        } else {
            isPlayerLane = false;
            frames = Assets.rivalLaneFrames;
        }
        return frames;
    }

    @Override
    public void update() {
        // finished makes the lap count advance at most once per board, even while the bike stays
        // past it.
        if (!finished && gameplay.bike.position.x >= position.x) {
            LevelConfig.currentLap++;
            // Example with totalLaps 3: passing the board while currentLap is 3 raises it to 4,
            // which exceeds 3 and ends the race; passing at 2 raises it to 3 and only completes a
            // lap.
            if (LevelConfig.currentLap > LevelConfig.totalLaps) { //Player has finished the race
                GameplayView.instance.achievementCounter++;
                LevelConfig.raceFinished = true;
                GameplayView.showPopupText(MathUtils.formatTime(LevelConfig.raceTime));
                gameplay.bike.resetCounter();
                GameSounds.stopAllSounds();
                gameplay.pauseMusic();
                GameSounds.playSound(AnimationIds.stageClear);
            } else { //Player has finished a lap
                LevelConfig.lapDone = true;
                GameplayView.showPopupText(MathUtils.formatTime(LevelConfig.lapTime));
                gameplay.bike.resetCounter();
                GameSounds.playSound(AnimationIds.lap);
            }
            finished = true;
        }

        position.x -= BikerPlayer.cameraShiftX;
        position.y -= BikerPlayer.cameraShiftY;
        if ((position.x + animator.frameWidth() / 2) < -GameManager.screenWidth) {
            ObjectManager.removeFlag = true;
        }
        labelPos.x = (position.x + (animator.frameWidth() / 2)) - 20f;
        labelPos.y = (position.y - (animator.frameHeight() / 2)) + 23f;
        animator.advanceFrame();
        collisionRect.setFromObject(this, state, health);
    }

    @Override
    public void draw(PolygonSpriteBatch g) {
        Drawer.draw(g, animator.frames[animator.currentState][animator.currentFrame], position.x - animator.frameWidth() / 2, position.y - animator.frameHeight() / 2);
        if (!isPlayerLane) {
            String lane = "" + LevelConfig.currentLap;
            font.draw(g, lane, (labelPos.x - (font.measureWidth(lane) / 2)), labelPos.y - (font.lineHeight / 2));
        }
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

}
