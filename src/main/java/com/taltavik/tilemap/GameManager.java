/*
 * Keeps process-wide game state in static fields and forwards lifecycle and input calls to
 * currentScreen. The constructor sets the 800x480 screen size and sets sound from the platform's
 * connectivity check. It also loads any saved UUID and builds the ViewportManager from the
 * engine's batch, so it must run before anything uses viewportManager. Each forwarding method logs
 * when no screen is set. It also catches every exception, logging and reporting it instead of
 * letting it propagate.
 */
package com.taltavik.tilemap;

import com.taltavik.assets.GameEngine;
import com.taltavik.assets.Log;
import com.taltavik.assets.PlatformService;
import com.taltavik.assets.PreferencesStore;

public final class GameManager {

    public static GameManager instance;

    public static int screenWidth;
    public static int screenHeight;
    public static boolean soundEnabled;
    public static int debugLevel;

    public static ViewportManager viewportManager;

    //the active screen
    public static GameScreen currentScreen;

    /**
     * Stays false until a UUID has been read from or written to preferences. While it is false,
     * collectUuidInput keeps growing uuidBuffer.
     */
    public static boolean uuidObtained;
    public static String uuidBuffer = "";
    public static String uuid;

    public GameManager() {
        try {
            GameManager.instance = this;
            GameManager.screenWidth = 800;
            GameManager.screenHeight = 480;
            debugLevel = 99;

            GameManager.soundEnabled = PlatformService.isConnected();

            // A stored "UUID" value skips UUID generation for the whole session.
            GameManager.uuidObtained = PreferencesStore.getString("UUID") != null;
            if (GameManager.uuidObtained) {
                GameManager.uuid = PreferencesStore.getString("UUID");
            }

            Log.log("isUUIDObtained: " + GameManager.uuidObtained);
            Log.log("UUID: " + GameManager.uuid);

            GameManager.viewportManager = new ViewportManager(GameEngine.instance.batch);

        } catch (Exception e) {
            Log.error("GameManager->constructor", e);
            PlatformService.reportError("GameManager->constructor", e);
        }
    }

    public static void update() {
        try {

            if (currentScreen != null) {
                // update delegates to the screen's load method, so the screen's per-tick work runs
                // through load.
                currentScreen.load();
            } else {
                Log.log("Game.update:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.error("GameManager->update", e);
            PlatformService.reportError("GameManager->update", e);
        }
    }

    public static void pause() {
        try {

            if (currentScreen != null) {
                currentScreen.pause();
            } else {
                Log.log("Game.pause:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.error("GameManager->pause", e);
            PlatformService.reportError("GameManager->pause", e);
        }
    }

    /**
     * The screen handler runs first. The key code is then passed as both arguments of
     * collectUuidInput, so each press adds it twice.
     */
    public static void keyPressed(int keycode) {
        try {
            //send the keypress to the game engine state
            if (currentScreen != null) {
                currentScreen.onKeyPressed(keycode);
            } else {
                Log.log("Game.keyPressed:->currentCanvas null", (short) 1);
            }

            //handle special processing for the UUID if required
            GameManager.collectUuidInput(keycode, keycode);

        } catch (Exception e) {
            Log.error("GameManager->keyPressed", e);
            PlatformService.reportError("GameManager->keyPressed", e);
        }
    }

    public static void keyReleased(int keycode) {
        try {
            //send the key release to the game engine state
            if (currentScreen != null) {
                currentScreen.onKeyReleased(keycode);
            } else {
                Log.log("Game.keyReleased:->currentCanvas null", (short) 1);
            }

        } catch (Exception e) {
            Log.error("GameManager->keyReleased", e);
            PlatformService.reportError("GameManager->keyReleased", e);
        }
    }

    public static void handleSwipe(int dX, int dY) {
        try {
            if (currentScreen != null) {
                currentScreen.onSwipe(dX, dY);
            } else {
                Log.log("Game.handleSwipe:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.error("GameManager->handleSwipe", e);
            PlatformService.reportError("GameManager->handleSwipe", e);
        }
    }

    public static void collectUuidInput(int keyCode, int keyChar) {
        if (!GameManager.uuidObtained) {
            // Appends the decimal text of both ints. For example, key code 29 passed twice adds
            // "2929", so a few presses pass the 13-character threshold.
            GameManager.uuidBuffer += keyCode;
            GameManager.uuidBuffer += keyChar;
        }

        //generate the UUID based on some of the string that the user typed
        if (!GameManager.uuidObtained && GameManager.uuidBuffer.length() > 13) {
            // Once the buffer exceeds 13 characters, the signed string becomes the UUID and is
            // saved. Later input is ignored because uuidObtained stays true.
            GameManager.uuid = PlatformService.signString(GameManager.uuidBuffer);

            GameManager.uuidObtained = true;
            PreferencesStore.setString("UUID", GameManager.uuid);

            Log.log("isUUIDObtained: " + GameManager.uuidObtained);
            Log.log("UUID: " + GameManager.uuid);
        }

    }
}
