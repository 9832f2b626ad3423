// Stand-in for libGDX's com.badlogic.gdx.Application: posted runnables, exit and preferences.
package com.badlogic.gdx;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Application {
    protected final ConcurrentLinkedQueue<Runnable> posted = new ConcurrentLinkedQueue<>();
    protected volatile boolean running = true;
    private final Map<String, Preferences> preferences = new HashMap<>();

    /** Runs on the render thread before the next frame. */
    public void postRunnable(Runnable runnable) {
        posted.add(runnable);
    }

    public void exit() {
        running = false;
    }

    public synchronized Preferences getPreferences(String name) {
        return preferences.computeIfAbsent(name, Preferences::new);
    }

    /** Runs the runnables posted so far (render thread). */
    protected void runPosted() {
        Runnable runnable;
        while ((runnable = posted.poll()) != null) {
            runnable.run();
        }
    }
}
