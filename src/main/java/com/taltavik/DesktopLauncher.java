package com.taltavik;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.taltavik.assets.DialogHandle;
import com.taltavik.assets.GameEngine;
import com.taltavik.assets.PlatformBridge;
import com.taltavik.assets.PreferencesStore;
import com.taltavik.debug.Lifecycle;
import com.taltavik.screens.GameMain;
import com.taltavik.standin.AdsAndSignIn;
import com.taltavik.standin.Store;

import java.io.InputStream;
import java.util.Locale;

/**
 * Starts the game on the desktop and is its platform: values in the Preferences, dialogs on the
 * console, ads, sign-in and the store through the stand-ins. Input lines come from standard input
 * (down/drag/up X Y, tap X Y, key CODE, wait N, pause, resume, shot, quit).
 */
public final class DesktopLauncher implements PlatformBridge {
    /** Store address that rateApp opens. */
    static final String STORE_PAGE = "https://store.example/details?id=com.taltavik";

    final AdsAndSignIn services = new AdsAndSignIn();

    /** Exits when the game ends; an error it throws ends the run with its stack trace. */
    public static void main(String[] args) {
        try {
            run(System.in);
        } catch (Throwable ex) {
            ex.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    /** Runs the game on the input script; returns when the game ends. */
    public static void run(InputStream script) {
        DesktopLauncher launcher = new DesktopLauncher();
        new HeadlessApplication(new GameEngine(launcher, launcher.services), script);
    }

    @Override
    public void saveData() {
        PreferencesStore.prefs.flush();
    }

    @Override
    public void removeValue(String key) {
        deleteValue(key);
    }

    @Override
    public String readValue(String key) {
        return PreferencesStore.getString(key);
    }

    @Override
    public void writeLong(String key, long value) {
        PreferencesStore.setString(key, String.valueOf(value));
    }

    @Override
    public boolean hasValue(String key) {
        return PreferencesStore.getString(key) != null;
    }

    @Override
    public void openUrl(String url) {
        Gdx.net.openURI(url);
    }

    @Override
    public void rateApp() {
        Gdx.net.openURI(STORE_PAGE);
    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public void showBanner() {
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void sendEvent(int category, int value) {
    }

    @Override
    public String getLocale() {
        return Locale.getDefault().toString();
    }

    /** True when the store item is owned. */
    @Override
    public boolean hasFeature(String item) {
        return Store.isOwned(item);
    }

    @Override
    public String getPlatformName() {
        return "desktop";
    }

    @Override
    public void registerLifecycle(Lifecycle listener) {
        services.register(listener);
    }

    @Override
    public void onGameStart() {
    }

    @Override
    public void onGameResume() {
    }

    @Override
    public void onGamePause() {
    }

    /**
     * Prints the title, message and numbered buttons, then reads the chosen number (from 1) as the
     * next input line; returns its index from 0, or -1 when the input has ended.
     */
    @Override
    public int showDialog(String title, String message, String[] buttons) {
        System.out.println("[" + title + "] " + message);
        for (int i = 0; i < buttons.length; i++) {
            System.out.println("  " + (i + 1) + ". " + buttons[i]);
        }
        while (true) {
            String line = HeadlessApplication.readLine();
            if (line == null) {
                return -1;
            }
            try {
                int choice = Integer.parseInt(line.trim());
                if (choice >= 1 && choice <= buttons.length) {
                    return choice - 1;
                }
            } catch (NumberFormatException e) {
                // asks again below
            }
            System.out.println("Choose 1 to " + buttons.length);
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        return true;
    }

    @Override
    public int getBatteryLevel() {
        return 100;
    }

    /** Starts the purchase of a store item. */
    @Override
    public void setFlag(String item) {
        Store.purchase(item);
    }

    @Override
    public void deleteValue(String key) {
        PreferencesStore.prefs.remove(key);
        PreferencesStore.prefs.flush();
    }

    /** Prints the title and message and reads the next input line as the text. */
    @Override
    public DialogHandle createDialog(String title, String message) {
        System.out.println("[" + title + "] " + message);
        DialogHandle handle = new DialogHandle();
        handle.text = HeadlessApplication.readLine();
        return handle;
    }

    @Override
    public String getDeviceId() {
        return System.getProperty("os.name") + "-" + System.getProperty("os.arch");
    }

    @Override
    public int getVolume() {
        return 100;
    }

    @Override
    public void setAdPosition(int x, int y) {
    }

    /** Opens the game's own high-score screen. */
    @Override
    public void showScores() {
        GameMain.navigateTo(207);
    }

    /** Called while signed in: signs out. */
    @Override
    public void connectGpgs() {
        services.signOut();
    }

    @Override
    public void showAchievements() {
        services.showAchievements();
    }

    @Override
    public void releaseAds() {
    }
}
