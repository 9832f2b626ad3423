package com.taltavik.debug;

/**
 * Callbacks for per-frame updates and for releasing resources on dispose.
 */
public interface Lifecycle {
    void onUpdate();

    void onDispose();
}
