package com.taltavik.debug;

import com.taltavik.assets.GameEngine;

public final class Counter {
    /**
     * Reads the level straight from the engine's services. GameEngine.instance must already be set.
     */
    static public int getLevel() {
        return GameEngine.instance.services.level();
    }
}
