package com.taltavik.debug;

/**
 * Callbacks of the platform's ads, registered with PlatformBridge.registerLifecycle: onUpdate when
 * an ad is shown, onDispose when it is closed.
 */
public interface Lifecycle {
    void onUpdate();

    void onDispose();
}
