package com.taltavik.debug;

import com.taltavik.assets.GameEngine;

/**
 * Sign-in through the engine's services. GameEngine.instance must be set before any call.
 */
public final class Progress {
    static public int signIn() {
        return GameEngine.instance.services.signIn();
    }

    static public boolean isSignedIn() {
        return GameEngine.instance.services.isSignedIn();
    }
}
