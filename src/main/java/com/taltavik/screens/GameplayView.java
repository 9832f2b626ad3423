/*
 * Runs the race screen. The constructor loads sounds, assets, the map and the background, scrolls
 * the map so the spawn cell sits under the bike's fixed screen x, and places every rider there.
 * Each frame, load updates all objects, spawns objects for cells coming into view, scrolls the
 * background by the bike's camera shift, advances the clocks and the distance, and checks the end
 * conditions in order. endRace sets ended, which stops further frames and keeps unload from ending
 * the race a second time; the result dialogs run on the render thread and navigate away. Touch and
 * swipe callbacks drive the bike's throttle, lane and nitro.
 */
package com.taltavik.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.DialogHandle;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.GameEngine;
import com.taltavik.assets.MusicTrack;
import com.taltavik.assets.PlatformService;
import com.taltavik.assets.PreferencesStore;
import com.taltavik.assets.SoundDictionary;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameScreen;
import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.ObjectManager;
import com.taltavik.tilemap.ScrollingBackground;
import com.taltavik.tilemap.TileMap;
import com.taltavik.tilemap.Vector3;

import java.io.IOException;

/**
 * The race (screen 200): the player's bike and three rivals on the shared map. Career (601) races
 * the current level's laps against its times; survival (602) rides the endlessly looping map until
 * the first fall, for distance. Held touch = throttle, vertical swipe = lane, forward swipe = nitro.
 */
public final class GameplayView extends GameScreen {

    /**
     * Set by each constructor so other classes reach the live screen.
     */
    public static GameplayView instance;
    /**
     * 601 is career and 602 survival; load, spawnObjects and onLevelEnd branch on it.
     */
    public static int gameMode = 601;
    public static float zoom = 1.0f;

    private static final String MAP = "/Maps/track.map";
    /**
     * Grid size handed to the TileMap constructor before the map file is read.
     */
    private static final int MAP_COLUMNS = 10000;
    private static final int MAP_ROWS = 8;

    public BikerPlayer bike;
    public BikerAI[] rivals;
    public TileMap tileMap;
    public boolean swipedAbove, swipedBelow;
    public int achievementCounter;
    public boolean achievement1Unlocked, achievement2Unlocked, achievement3Unlocked;

    /**
     * Set by the first touch; until then load counts no race frames, lap time or distance, and
     * BikerPlayer.update does not advance its lap counter.
     */
    boolean raceStarted;
    /**
     * Once true, load returns at once and unload no longer calls endRace.
     */
    private boolean ended;
    /**
     * Frames since the first touch; raceTime is this divided by 60 in whole units, so 125 frames
     * give 2.
     */
    private int raceFrames;
    /**
     * One bit per touch pointer that is held down.
     */
    private int touches;
    private ObjectManager objectManager;
    private ScrollingBackground background;

    public GameplayView() throws IOException {
        screenId = 200;
        instance = this;
        // Level state is cleared before any of the loaders below read it.
        LevelConfig.resetLevelState();
        GameSounds.soundDictionary = new SoundDictionary();
        GameSounds.loadSounds();
        Assets.load();
        tileMap = new TileMap(this, MAP_COLUMNS, MAP_ROWS);
        tileMap.loadMap(MAP);
        background = new ScrollingBackground("/Images/GUI/GamePlayView/background", this);
        objectManager = new ObjectManager(this);
        rivals = objectManager.rivals;

        // The spawn cell goes under the player's fixed screen x; all four riders start there, the
        // player in lane 4 and the rivals in lanes 1 to 3, standing until the player's throttle.
        Vector3 spawn = tileMap.findSpawnPoint();
        int startX = GameMain.percentOfWidth(30);
        // Shifts the map by the spawn cell's center minus startX, so that center lands on startX:
        // a cell at x 640 with 64-pixel cells and a startX of 240 gives a shift of 432.
        tileMap.scroll(spawn.x + TileMap.tileSize / 2 - startX, 0);
        // The bottom of the spawn cell in screen coordinates, raised by half the bike's height so
        // the bike stands on that cell.
        float startY = spawn.y - tileMap.scrollY + TileMap.tileSize - bike.collisionRect.height() / 2;
        bike.position.set(startX, startY);
        for (int i = 0; i < rivals.length; i++) {
            rivals[i].position.set(startX, startY);
            // In PREPARE the player's bike also ignores every collision, until its throttle moves
            // it to LAND.
            rivals[i].animator.setState(AnimationState.PREPARE, false, 1);
        }
        PlatformService.createTouchTracker();
        // Spawns the objects already in view before the first frame runs.
        spawnObjects();
        showPopupText("GO!!");
    }

    public static void showPopupText(String text) {
        // The text is queued horizontally centered and a third of the way down the screen.
        ObjectManager.messageQueue.add(text, 1500, new Vector3(GameManager.screenWidth / 2, GameManager.screenHeight / 3), new Vector3(0, -500));
    }

    @Override
    public void load() {
        // A pause or a finished race freezes the whole frame: no updates, spawning, clocks or end
        // checks.
        if (ended || LevelConfig.isPaused) {
            return;
        }
        // Objects update before the spawn pass and the background scroll, which read the map's
        // scroll and the bike's latest camera shift.
        ObjectManager.updateAll();
        spawnObjects();
        background.shiftOffset(BikerPlayer.cameraShiftX);
        background.scroll(BikerPlayer.cameraShiftX);
        if (raceStarted) {
            raceFrames++;
            LevelConfig.raceTime = raceFrames / 60;
            LevelConfig.lapTime = bike.counter / 60;
            // Distance adds each frame's whole-pixel shift; survival scores it divided by 10, so
            // 1234 pixels give 123.
            LevelConfig.distance += BikerPlayer.cameraShiftX;
        }
        // A finished lap moves difficulty to the new lap, so the map end holds on the last one.
        if (LevelConfig.lapDone) {
            // Cleared so the lap's difficulty is applied only once per lap.
            LevelConfig.lapDone = false;
            LevelConfig.difficulty = LevelConfig.currentLap;
        }
        // Once the flag is marked, later falls skip the tip.
        if (bike.falls > 0 && !GameMain.crashMsgShown) {
            PlatformService.showAlert("Tip", "Jump the speed breakers from a ramp, or take them slowly or with nitro.");
            GameMain.markCrashMsgShown();
        }
        // Order matters: a finished race wins over an expired time limit in the same frame, and
        // survival ends on its first fall.
        if (LevelConfig.raceFinished) {
            endRace(53);
        } else if (gameMode == 601 && LevelConfig.raceTime > LevelConfig.timeLimit) {
            endRace(52);
        } else if (gameMode == 602 && bike.falls > 0) {
            endRace(52);
        }
    }

    /**
     * Creates, once each, the objects whose cells are in view or one column beyond: pickups,
     * speed breakers, banners, and in career the lap boards.
     */
    private void spawnObjects() {
        // With scrollX 130, 64-pixel cells and an 800-pixel screen, columns 2 to 15 are scanned,
        // one past the last visible column and clamped to the map's last column.
        int first = tileMap.scrollX / TileMap.tileSize;
        int last = Math.min((tileMap.scrollX + GameManager.screenWidth) / TileMap.tileSize + 1, TileMap.columnCount - 1);
        for (int col = first; col <= last; col++) {
            for (int row = 0; row < TileMap.rowCount; row++) {
                short id = tileMap.tiles[row][col];
                // Empty cells and cells already handled are skipped, so each object is created
                // once.
                if (TileMap.visited[row][col] || id == 0) {
                    continue;
                }
                // The mark is set before the id checks, so a lap board cell in survival is marked
                // and never looked at again.
                TileMap.visited[row][col] = true;
                int x = col * TileMap.tileSize - tileMap.scrollX;
                int y = row * TileMap.tileSize - tileMap.scrollY;
                if (id >= Tile.PICKUP_LANE_1 && id <= Tile.PICKUP_LANE_4) {
                    ObjectManager.objects.add(new Pickup(x, y, this, id));
                } else if (id >= Tile.BREAKER_FIRST && id <= Tile.BREAKER_LAST) {
                    // The id of the cell under a breaker is passed to it; on the bottom row 0 is
                    // passed instead.
                    int below = row + 1 < TileMap.rowCount ? tileMap.tiles[row + 1][col] : 0;
                    ObjectManager.objects.add(new SpeedBreaker(x, y, id, this, below));
                } else if (id == Tile.BANNER) {
                    ObjectManager.objects.add(new ScrollingBanner(x, y));
                } else if (id == Tile.LAP_BOARD && gameMode == 601) {
                    ObjectManager.objects.add(new Countdown(x, y, this));
                }
            }
        }
    }

    /**
     * 53 finished, 52 failed. The "end" ad is shown when one is cached; its close reaches
     * showLevelComplete or onLevelEnd through GameMain.onDispose and PauseActionThread.
     */
    private void endRace(int action) {
        // Set first, so no later frame or back press reaches endRace again.
        ended = true;
        GameSounds.stopAllSounds();
        // Kept for the ad's close path; with no cached ad, the dialog is posted at once and the
        // action becomes 50.
        GameMain.pendingAction = action;
        if (com.taltavik.debug.Log.canShowAd("end")) {
            com.taltavik.debug.Log.showAd("end");
        } else {
            if (action == 53) {
                showLevelComplete();
            } else {
                onLevelEnd();
            }
            GameMain.pendingAction = 50;
        }
    }

    public void pauseMusic() {
        GameSounds.stopSound(AnimationIds.engineMidLoop);
    }

    /**
     * Career result: stars from the race time against the level's times (within the smallest, 3),
     * the best time, the level's progress and the next level unlocked, then level select or menu.
     * The dialog runs on the render thread.
     */
    public void showLevelComplete() {
        Gdx.app.postRunnable(() -> {
            int level = LevelConfig.currentLevel;
            int time = LevelConfig.raceTime;
            // With times of 60, 90 and 120, a time of 75 gives 2 stars and 130 gives 5, which the
            // dialog shows as 0.
            int stars = time <= LevelConfig.bronzeScore ? 3 : time <= LevelConfig.silverScore ? 2 : time <= LevelConfig.goldScore ? 1 : 5;
            // A stored best of 0 means none yet, so the first finish is always recorded.
            if (LevelConfig.savedBest == 0 || time < LevelConfig.savedBest) {
                LevelConfig.savedBest = time;
                PreferencesStore.setString(level + "t", String.valueOf(time));
            }
            // A level without stars takes the result; one with stars keeps the better count.
            char old = LevelConfig.levelData.charAt(level);
            // For example, an old '2' becomes '3' on a 3-star finish and stays on a 5; an old
            // value outside '1' to '3' takes any result, 5 included.
            boolean hadStars = old >= '1' && old <= '3';
            if (!hadStars || (stars != 5 && stars > old - '0')) {
                LevelConfig.levelData.setCharAt(level, (char) ('0' + stars));
            }
            // Only a next level still at '0' becomes '4'; any other value is left alone.
            if (level + 1 < LevelConfig.levelData.length() && LevelConfig.levelData.charAt(level + 1) == '0') {
                LevelConfig.levelData.setCharAt(level + 1, '4');
            }
            // Saved as keys s0 to s6, ten characters each, with the last slice clamped to the
            // string's length.
            for (int i = 0; i < 7; i++) {
                PreferencesStore.setString("s" + i, LevelConfig.levelData.substring(i * 10, Math.min(i * 10 + 10, LevelConfig.levelData.length())));
            }
            int choice = PlatformService.showDialog("Level " + level + " complete",
                    "Time " + MathUtils.formatTime(time) + ", best " + MathUtils.formatTime(LevelConfig.savedBest) + ", stars " + (stars == 5 ? 0 : stars),
                    new String[] { "Levels", "Menu" });
            // Index 0 (Levels) goes to 204, index 1 (Menu) to 201.
            GameMain.navigateTo(choice == 1 ? 201 : 204);
        });
    }

    /**
     * A failed career race (nothing is stored), or the end of a survival run: a score above the
     * top score asks the player's name and keeps both; then Retry, High scores or Menu.
     */
    public void onLevelEnd() {
        Gdx.app.postRunnable(() -> {
            if (gameMode == 602) {
                int score = LevelConfig.distance / 10;
                if (score > GameMain.topScore) {
                    DialogHandle name = GameEngine.instance.platform.createDialog("New top score: " + score, "Your name:");
                    // A null or blank name keeps the previous user name, but the new top score is
                    // stored anyway.
                    if (name != null && name.text != null && name.text.trim().length() > 0) {
                        GameMain.userName = name.text.trim();
                    }
                    GameMain.topScore = score;
                    GameMain.saveTopScore(score);
                    GameMain.saveUserName();
                }
                int choice = PlatformService.showDialog("Game over", "Distance: " + score, new String[] { "Retry", "High scores", "Menu" });
                // Retry goes to 208, High scores to 207, Menu to 201.
                GameMain.navigateTo(choice == 0 ? 208 : choice == 1 ? 207 : 201);
            } else {
                int choice = PlatformService.showDialog("Level " + LevelConfig.currentLevel + " failed", "Time " + MathUtils.formatTime(LevelConfig.raceTime), new String[] { "Levels", "Menu" });
                GameMain.navigateTo(choice == 1 ? 201 : 204);
            }
        });
    }

    @Override
    public void draw(PolygonSpriteBatch batch) {
        // The first copy starts at or left of 0: an offset of 130 with 100-pixel tiles gives 30,
        // moved to -70, then copies at 30, 130 and so on; a negative remainder such as -30 is kept
        // as it is.
        int x = background.scrollOffset % background.tileWidth;
        if (x > 0) {
            x -= background.tileWidth;
        }
        for (; x < GameManager.screenWidth; x += background.tileWidth) {
            Drawer.draw(batch, background.bitmap, x, (int) background.scrollX);
        }
        int first = tileMap.scrollX / TileMap.tileSize;
        // Only the visible columns are drawn, without the extra column spawnObjects scans.
        int last = Math.min((tileMap.scrollX + GameManager.screenWidth) / TileMap.tileSize, TileMap.columnCount - 1);
        for (int row = 0; row < TileMap.rowCount; row++) {
            for (int col = first; col <= last; col++) {
                short id = tileMap.tiles[row][col];
                // Ids past the image table or without an image are not drawn.
                if (id < Assets.tileImages.length && Assets.tileImages[id] != null) {
                    Drawer.draw(batch, Assets.tileImages[id], col * TileMap.tileSize - tileMap.scrollX, row * TileMap.tileSize - tileMap.scrollY);
                }
            }
        }
        // Objects are drawn over the tiles, and queued messages over everything.
        objectManager.draw(batch);
        ObjectManager.messageQueue.draw(batch);
    }

    @Override
    public void drawOverlay(PolygonSpriteBatch batch) {
    }

    @Override
    public void onTouch(int pointer, int x, int y) {
        // Holding pointers 0 and 1 gives 0b11; lifting pointer 0 leaves 0b10, so the throttle
        // stays on.
        touches |= 1 << pointer;
        bike.throttle = true;
        // The first touch starts the clocks and the engine loop.
        if (!raceStarted) {
            raceStarted = true;
            GameSounds.playSound(AnimationIds.engineMidLoop);
        }
    }

    @Override
    public void onTouchEnd(int pointer, int x, int y) {
        touches &= ~(1 << pointer);
        bike.throttle = touches != 0;
    }

    @Override
    public void onTouchDrag(int pointer, int x, int y) {
    }

    @Override
    public void onSwipe(int direction, int pointer) {
        // 120 is a lane up, 121 a lane down, 119 nitro; any other direction is ignored.
        if (direction == 120) {
            bike.changeLane(-1);
        } else if (direction == 121) {
            bike.changeLane(1);
        } else if (direction == 119) {
            bike.fireNitro();
        }
    }

    @Override
    public void onKeyPressed(int keycode) {
    }

    @Override
    public void onKeyReleased(int keycode) {
    }

    /**
     * Back ends the race as failed.
     */
    @Override
    public void unload() {
        // Back ends a race still running as failed, once.
        if (!ended) {
            endRace(52);
        }
    }

    @Override
    public void pause() {
        // While set, load skips whole frames until resume clears it.
        LevelConfig.isPaused = true;
        GameSounds.stopAllSounds();
    }

    @Override
    public void resume() {
        LevelConfig.isPaused = false;
    }

    @Override
    public void dispose() {
        GameSounds.stopAllSounds();
        // Each sound is released as a MusicTrack before the dictionary is dropped.
        for (Object track : GameSounds.soundDictionary.values()) {
            ((MusicTrack) track).release();
        }
        GameSounds.soundDictionary = null;
        Assets.dispose();
        background.dispose();
        PlatformService.destroyTouchTracker();
    }
}
