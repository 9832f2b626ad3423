package com.taltavik.debug;

import com.taltavik.assets.GameEngine;

/**
 * Static pass-throughs to the engine's services. GameEngine.instance must be set before any call.
 */
public final class Progress {
    static public int getCount() {
        return GameEngine.instance.services.count();
    }

    static public boolean isActive() {
        return GameEngine.instance.services.isActive();
    }
}
