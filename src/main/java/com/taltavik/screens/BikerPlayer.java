package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.SpineAnimation;
import com.taltavik.tilemap.BoneAnimationPlayer;
import com.taltavik.tilemap.CollisionRect;
import com.taltavik.tilemap.GameObject;
import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.TileMap;
import com.taltavik.tilemap.Vector3;

/**
 * The player's bike. It rides by BikerAI's rules (gravity, ground and slopes, jumps from special
 * tiles, lanes 1 to 4, falls and recovery, nitro) but stays at a fixed screen x: what it travels
 * becomes the camera shift that moves the map and every other object. A held touch is the throttle,
 * as balancing is for a rival. As in BikerAI, inAir is true while on ground or slope, visible marks
 * a fall and active a crash.
 */
public final class BikerPlayer extends GameObject {

    /** The world's shift this frame, in whole pixels; everything else moves by minus this. */
    public static int cameraShiftX, cameraShiftY;

    public float speed;
    /** True before the race starts, until the bike first reaches speed 15. */
    public boolean waitingStart;
    public boolean throttle;
    public float boostMeter;
    public int maxBoost = 30;
    /** Falls since the race began. */
    public int falls;
    /** Frames of the current lap. */
    public int counter;

    private GameplayView gameplay;
    private boolean inAir, jumped, nitroActive, recovering;
    private int slopeAngle, throttleFrames, crashTimer;
    private float timeScale = 0.5f;
    private float shiftRemainder;
    private float crashSpinSpeed;
    private float laneHeight, targetLaneHeight;

    public BikerPlayer(GameplayView gameplay) {
        zOrder = 300;
        this.gameplay = gameplay;
        // The atlas holds the rivals' skins as well; BikerAI builds its skeletons on it.
        animator = new BoneAnimationPlayer(this, "CommonSkeleton/biker.atlas", "CommonSkeleton/biker.json");
        position = new Vector3();
        velocity = new Vector3();
        waitingStart = true;
        // Placed standing on the spawn tile's ground.
        inAir = true;
        type = 4;
        group = 4;
        laneHeight = targetLaneHeight = -10;
        collisionRect = new CollisionRect(this, state, health);
        animator.setState(AnimationState.PREPARE, false, 1);
    }

    public boolean isNitroActive() {
        return !active && !visible && nitroActive && boostMeter > 0;
    }

    public void resetCounter() {
        counter = 0;
    }

    @Override
    public void update() {
        if (gameplay.raceStarted && !LevelConfig.raceFinished) {
            counter++;
        }

        // Throttle: while held on the ground, speed rises by 2 every 7th frame up to 25, like a
        // balancing rival; let go, the bike slows down.
        if (!active && !visible && inAir) {
            if (throttle) {
                throttleFrames++;
                if (throttleFrames > 6) {
                    speed = Math.min(speed + 2, 25);
                    throttleFrames = 0;
                    if (animator.currentState == AnimationState.PREPARE) {
                        animator.setState(AnimationState.LAND, false, 1);
                    }
                }
            } else {
                speed = MathUtils.moveTowards(speed, 0, 0.2f);
            }
        }
        if (waitingStart && speed >= 15) {
            waitingStart = false;
        }
        // Nitro forces 40 and drains 0.2 a frame; afterwards speed eases back below 25.
        if (nitroActive) {
            speed = 40;
            boostMeter -= 0.2f;
            if (boostMeter <= 0) {
                boostMeter = 0;
                nitroActive = false;
                animator.setState(AnimationState.RIDE, false, -1);
            }
        } else if (speed > 25) {
            speed = MathUtils.moveTowards(speed, 24, 0.5f * timeScale);
        }
        if (active) {
            speed = 0;
        }

        velocity.x = speed * MathUtils.cosDegrees(slopeAngle);
        collisionRect.setFromObject(this, state, health);

        // A special tile ahead launches a jump; a far-right ramp 5 stronger.
        Tile nextTile = gameplay.tileMap.getTile(position.x + collisionRect.width() / 2 + velocity.x, position.y + collisionRect.height() / 4);
        if (Tile.isSpecial(nextTile) && !active && !visible) {
            jump((int) (Tile.isRampFarRight(nextTile) ? velocity.x + 4 : velocity.x - 1));
        }

        // Gravity as for a rival: 0.7 after a jump, 0.4 otherwise, 0.5 while falling; capped at 12.
        if (!active && !visible) {
            velocity.y += (jumped ? 0.7f : 0.4f) * timeScale;
        } else {
            velocity.y += 0.5f;
        }
        if (velocity.y > 12) { velocity.y = 12; }
        else if (velocity.y > -12) { timeScale = 1.0f; }

        Tile groundHit = gameplay.tileMap.getTile(position.x, collisionRect.top + velocity.y / 2);
        if (inAir) { jumped = false; }
        if (Tile.isSolid(groundHit)) {
            inAir = false;
            position.y += velocity.y * timeScale;
        } else if (Tile.isSlope(groundHit) || Tile.isLedge(groundHit)) {
            position.y += velocity.y * timeScale;
        } else if (Tile.isGround(groundHit)) {
            // A falling bike crashes on its second frame on the ground; a riding one lands.
            if (visible) {
                if (inAir) { crash(); }
            } else if (!inAir && !active) {
                animator.setState(AnimationState.AIR_SHORT, false, 1);
            }
            inAir = true;
            jumped = false;
            collisionRect.setFromObject(this, state, health);
            position.y = groundHit.position.y - collisionRect.height() / 2;
        } else if (Tile.isPassable(groundHit)) {
            position.y += velocity.y * timeScale;
        }

        // On a slope the bike rides its surface, and the slope's kind sets slopeAngle.
        slopeAngle = 0;
        collisionRect.setFromObject(this, state, health);
        Tile groundTile = gameplay.tileMap.getTile(position.x, collisionRect.top - 10);
        if (Tile.isSlope(groundTile) || Tile.isLedge(groundTile)) {
            Vector3 groundPoint = groundPointBelow(position.x, collisionRect.top - 1);
            if (position.y > groundPoint.y - animator.frameHeight() / 2) {
                position.y = groundPoint.y - animator.frameHeight() / 2;
                if (velocity.y >= 0) {
                    inAir = true;
                    if (Tile.isRampLeft(groundTile)) { slopeAngle = 30; }
                    else if (Tile.isRampRight(groundTile)) { slopeAngle = 45; }
                    else if (Tile.isRampFarLeft(groundTile)) { slopeAngle = -30; }
                    else if (Tile.isRampFarRight(groundTile)) { slopeAngle = -45; }
                }
            }
        }

        // A fall spins the bike until the crash.
        if (visible) {
            rotation += crashSpinSpeed;
            if (rotation > 360 || rotation < -360) { rotation = 0; }
        }
        if (recovering && ++crashTimer > 12) {
            recovering = false;
            crashTimer = 0;
        }

        // The bike keeps its screen x: the distance ridden is the camera shift. Vertically the
        // camera follows a bike that rises above the top 150 pixels and returns as it comes down.
        shiftRemainder += velocity.x * timeScale;
        cameraShiftX = (int) shiftRemainder;
        shiftRemainder -= cameraShiftX;
        cameraShiftY = 0;
        if (position.y < 150) {
            cameraShiftY = (int) (position.y - 150);
        } else if (gameplay.tileMap.scrollY < 0) {
            cameraShiftY = Math.min((int) (position.y - 150), -gameplay.tileMap.scrollY);
        }
        position.y -= cameraShiftY;
        gameplay.tileMap.scroll(cameraShiftX, cameraShiftY);

        // Lane change: the rider moves 2 a frame toward the lane's height; group follows at the end.
        laneHeight = MathUtils.moveTowards(laneHeight, targetLaneHeight, 2);
        if (laneHeight == targetLaneHeight && group != type) {
            group = type;
            gameplay.swipedAbove = false;
            gameplay.swipedBelow = false;
        }
        collisionRect.setFromObject(this, state, health);
        position.y += laneHeight;
        animator.advanceFrame();
        position.y -= laneHeight;
    }

    /**
     * direction -1 is a lane up, 1 a lane down. A swipe past lane 1 or 4, or during a fall or a
     * lane change, is ignored.
     */
    public void changeLane(int direction) {
        int lane = type + direction;
        if (lane < 1 || lane > 4 || group != type || active || visible) {
            return;
        }
        type = lane;
        targetLaneHeight = lane == 1 ? -140 : lane == 2 ? -95 : lane == 3 ? -50 : -10;
        if (direction < 0) {
            gameplay.swipedAbove = true;
            animator.setState(AnimationState.TURN_UP, false, 1);
        } else {
            gameplay.swipedBelow = true;
            animator.setState(AnimationState.TURN_DOWN, false, 1);
        }
    }

    /**
     * Fires nitro while the boost meter holds charge.
     */
    public void fireNitro() {
        if (boostMeter > 0 && !nitroActive && !active && !visible) {
            nitroActive = true;
            animator.setState(AnimationState.BOOST_START, false, 1);
        }
    }

    // As BikerAI.jump: launches only from the ground; nitro makes it 27.
    private void jump(int launch) {
        if (isNitroActive()) { launch = 27; }
        jumped = true;
        if (inAir) {
            velocity.y = -launch;
            inAir = false;
        }
    }

    private void startFall(int direction) {
        if (!active && !visible) {
            visible = true;
            nitroActive = false;
            speed /= 2;
            crashSpinSpeed = 15 * direction;
            falls++;
            animator.setState(AnimationState.CRASH_FALL, false, 1);
            GameSounds.playSoundForced(AnimationState.SOUND_FALL);
        }
    }

    private void crash() {
        active = true;
        visible = false;
        rotation = 0;
        GameSounds.playSoundForced(AnimationIds.crashImpact);
        animator.setState(AnimationState.CRASH_GROUND, false, 1);
    }

    // As BikerAI.groundPointBelow: the surface point of the slope at x, searching up from y.
    private Vector3 groundPointBelow(float x, float y) {
        TileMap map = gameplay.tileMap;
        while (true) {
            int xPos = (int) x;
            int yPos = (int) y;
            int col = (map.scrollX + xPos) / TileMap.tileSize;
            int row = (map.scrollY + yPos) / TileMap.tileSize;
            int slopeIdx = MathUtils.indexOfSorted(Tile.slopeIds, map.tiles[row][col]);
            if (slopeIdx == -1) {
                y = yPos - 1;
                continue;
            }
            int cellX = col * TileMap.tileSize - map.scrollX;
            int cellY = row * TileMap.tileSize - map.scrollY;
            return new Vector3(xPos, (cellY + TileMap.tileSize) - Tile.heightMaps[slopeIdx][xPos - cellX]);
        }
    }

    @Override
    public boolean onCollide(GameObject other) {
        if (animator.currentState == AnimationState.PREPARE || visible || active || recovering) { return false; }
        // A speed breaker met on the ground from the left: wheelies, slow bikes and nitro hop over
        // it, anything else falls. A pickup fills the boost meter.
        if (other.zOrder == 315) {
            if (!(velocity.y < 0) && position.x < other.position.x) {
                if (speed < 12 || isNitroActive()) {
                    if (speed < 5) { speed = 10; }
                    jump(10);
                } else {
                    velocity.y = -10;
                    startFall(1);
                    return true;
                }
            }
        } else if (other.zOrder == 316) {
            boostMeter = maxBoost;
        }
        return false;
    }

    @Override
    public void draw(PolygonSpriteBatch batch) {
        SpineAnimation.draw(batch, animator.sprite.skeleton);
    }

    /**
     * Chains to the next state when an animation that plays once ends.
     */
    @Override
    public void onInput(int input) {
        if (input == AnimationState.BOOST_START) {
            animator.setState(AnimationState.BOOST_LOOP, false, -1);
        } else if (input == AnimationState.CRASH_GROUND) {
            active = false;
            recovering = true;
            speed = 1;
            animator.setState(AnimationState.STAND_LOOP, false, 1);
        } else if (input == AnimationState.LAND || input == AnimationState.AIR_SHORT || input == AnimationState.STAND_LOOP
                || input == AnimationState.TURN_UP || input == AnimationState.TURN_DOWN) {
            animator.setState(nitroActive ? AnimationState.BOOST_LOOP : AnimationState.RIDE, false, -1);
        }
    }

    @Override
    public void reset() {
    }
}
