package com.taltavik.debug;

import com.taltavik.assets.GameEngine;
import com.taltavik.screens.GameMain;

/**
 * Forwards to the engine's services. info, warn and isEnabled are silenced while ads are enabled,
 * and hasKey is not.
 */
abstract public class Log {
    static public void logInfo(final String message) {
        if (!GameMain.adsEnabled) GameEngine.instance.services.info(message);
    }

    static public void logWarn(final String message) {
        if (!GameMain.adsEnabled) GameEngine.instance.services.warn(message);
    }

    static public boolean hasKey(final String key) {
        return GameEngine.instance.services.hasKey(key);
    }

    public static boolean isEnabled(final String key) {
        return !GameMain.adsEnabled && GameEngine.instance.services.isEnabled(key);
    }
}
