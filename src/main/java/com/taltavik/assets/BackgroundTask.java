package com.taltavik.assets;

/**
 * Keeps frames coming while a long load holds the render thread: as long as
 * GameEngine.backgroundTaskActive is set, it draws the current screen about 60 times a second.
 * SplashScreen starts it, so its progress bar moves while GameMain.preload runs.
 */
final class BackgroundTask extends Thread {
    final GameEngine engine;

    BackgroundTask(GameEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        while (engine.backgroundTaskActive) {
            engine.drawFrame();
            PlatformService.sleepThread(16);
        }
    }
}
