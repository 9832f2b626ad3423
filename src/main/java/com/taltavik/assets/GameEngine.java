package com.taltavik.assets;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.taltavik.screens.GameMain;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameScreen;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Random;

/**
 * The engine: the application listener that starts the game and runs its frames, and the input
 * processor that hands touches and keys to the current screen.
 */
public final class GameEngine implements ApplicationListener, InputProcessor {
    /** libGDX key code of the Back key; every screen takes unload() as Back. */
    static final int KEY_BACK = 4;

    public static GameEngine instance;

    public final PlatformBridge platform;
    public final GameServices services;
    public Random random;
    public PolygonSpriteBatch batch;
    public SkeletonRenderer skeletonRenderer;
    public long mainThreadId;
    public float[] accelerometerData;
    public SwipeDetector swipeDetector;
    public boolean callbackPending;
    public boolean gameEnded;
    public boolean backgroundTaskActive;

    /** The pom's name and version, from the filtered game.properties. */
    private final Properties about = new Properties();

    public GameEngine(PlatformBridge platform, GameServices services) {
        this.platform = platform;
        this.services = services;
        try (InputStream in = GameEngine.class.getResourceAsStream("/game.properties")) {
            about.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("game.properties", e);
        }
    }

    /**
     * Sets up the engine, marks the start for the rating prompt (the first screen change asks on
     * the 6th and 10th start), then starts the game with the splash.
     */
    @Override
    public void create() {
        instance = this;
        mainThreadId = Thread.currentThread().getId();
        batch = new PolygonSpriteBatch();
        skeletonRenderer = new SkeletonRenderer();
        random = new Random();
        accelerometerData = new float[3];
        PreferencesStore.prefs = Gdx.app.getPreferences(getGameName());
        Gdx.input.setInputProcessor(this);
        GameMain.ratePromptPending = true;
        new GameManager();
        GameMain.initialize();
    }

    @Override
    public void render() {
        GameManager.update();
        if (swipeDetector != null) {
            swipeDetector.detectSwipes();
        }
        drawFrame();
    }

    /**
     * Draws the current screen, then its overlay. BackgroundTask calls it too, so one frame is
     * drawn at a time.
     */
    synchronized void drawFrame() {
        GameScreen screen = GameManager.currentScreen;
        if (screen == null) {
            return;
        }
        batch.begin();
        screen.draw(batch);
        screen.drawOverlay(batch);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        GameManager.pause();
    }

    @Override
    public void resume() {
        if (GameManager.currentScreen != null) {
            GameManager.currentScreen.resume();
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == KEY_BACK) {
            if (GameManager.currentScreen != null) {
                GameManager.currentScreen.unload();
            }
        } else {
            GameManager.keyPressed(keycode);
        }
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (keycode != KEY_BACK) {
            GameManager.keyReleased(keycode);
        }
        return true;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (GameManager.currentScreen != null) {
            GameManager.currentScreen.onTouch(pointer, screenX, screenY);
        }
        if (swipeDetector != null) {
            swipeDetector.addSample(pointer, screenX, screenY);
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (GameManager.currentScreen != null) {
            GameManager.currentScreen.onTouchDrag(pointer, screenX, screenY);
        }
        if (swipeDetector != null) {
            swipeDetector.addSample(pointer, screenX, screenY);
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (GameManager.currentScreen != null) {
            GameManager.currentScreen.onTouchEnd(pointer, screenX, screenY);
        }
        return true;
    }

    /** Ends the application after the current frame. */
    public void endGame() {
        Gdx.app.exit();
    }

    public String getGameName() {
        return about.getProperty("name");
    }

    public String getVersion() {
        return about.getProperty("version");
    }

    /** Asks on the platform; returns the index of the button chosen. */
    public int showDialog(String title, String message, String[] buttons) {
        return platform.showDialog(title, message, buttons);
    }

    /**
     * Takes the engine's pending callback when the ad's close arrives (GameMain.onDispose).
     */
    public void handleCallback() {
        callbackPending = false;
    }
}
