/*
 * Holds the game's global state in static fields and drives screen changes. preload reads saved
 * progress and settings from PreferencesStore and loads the click sound and fonts, raising
 * SplashScreen.timer as each step finishes. navigateTo disposes the current screen, then either
 * builds the next one through createView or shows an ad and builds nothing, keeping the requested
 * id in lastViewId. The GameMain registered in initialize has an onDispose that handles a pending
 * engine callback, runs a PauseActionThread, or runs a ViewChangeThread to build lastViewId. The
 * sound helpers read sfxEnabled and musicEnabled, and the percent helpers turn screen fractions
 * into pixels.
 */
package com.taltavik.screens;

import com.taltavik.assets.AdsHelper;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.GameEngine;
import com.taltavik.assets.LoopingMusic;
import com.taltavik.assets.MusicTrack;
import com.taltavik.assets.PlatformService;
import com.taltavik.assets.PreferencesStore;
import com.taltavik.debug.Lifecycle;
import com.taltavik.debug.Log;
import com.taltavik.tilemap.BitmapFont;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameScreen;

public final class GameMain implements Lifecycle {

    public static boolean debugMode = false;

    /**
     * Checked after every createView switch; when set, it is cleared and the platform's rate
     * prompt is shown.
     */
    public static boolean ratePromptPending = false;
    public static BitmapFont scoreFont; //SCORE FONT
    public static BitmapFont gameplayFont;
    public static BitmapFont gameplayStrokeFont;
    public static BitmapFont headingFont;
    public static BitmapFont clearScreenFont;
    public static BitmapFont stuntNameFont;
    public static BitmapFont clearScreenGrayFont;
    public static BitmapFont checkpointFont;
    public static BitmapFont bestTimeFont;
    public static BitmapFont tutorialFont;
    public static BitmapFont lapFont;
    public static BitmapFont pageFont;
    public static boolean adsEnabled = false;

    public static MusicTrack clickSound;
    public static LoopingMusic menuMusic;
    public static String userName;
    public static int topScore;
    public static int totalStars;
    /**
     * Set in preload from PlatformService.isSupported(); it stays true until then.
     */
    public static boolean storageReady = true;
    public static boolean adShown = false;
    public static boolean savePending = false;
    /**
     * A derived value: call updateAnySoundFlag after changing musicEnabled or sfxEnabled to keep
     * it equal to their OR.
     */
    public static boolean anySoundEnabled = true;
    public static boolean sfxEnabled = true;
    public static boolean musicEnabled = true;
    /**
     * Mirrors the stored crashMsgShown preference. preload sets it only when the stored text is
     * exactly "true", and markCrashMsgShown updates both the field and the preference.
     */
    public static boolean crashMsgShown = false;
    public static boolean vibrationEnabled = true;
    public static boolean gameRunning = false;

    /**
     * Read by PauseActionThread, where 52 and 53 trigger a gameplay action; each run resets it to
     * 50, the value initialize also sets.
     */
    public static int pendingAction = 50;

    /**
     * True from the moment startGpgsConnect is called until GpgsConnectThread reaches the end of
     * its run.
     */
    public static boolean gpgsConnecting = false;

    /**
     * Clears the pending-action and engine-callback state, registers a new GameMain for lifecycle
     * events, caches the "start" ad, reads whether ads are enabled and opens on the splash screen.
     * Call it before navigateTo, which needs a current screen to dispose.
     */
    public static void initialize() {
        pendingAction = 50;
        GameEngine.instance.callbackPending = false;
        GameMain game = new GameMain();
        GameEngine.instance.platform.registerLifecycle(game);
        Log.cacheAd("start");
        adsEnabled = AdsHelper.isEnabled();
        Log.cacheAd("start");
        com.taltavik.assets.Log.logLevel = 143;
        GameManager.currentScreen = new SplashScreen();
    }
    /**
     * Disposes the current screen and clears GameManager.currentScreen first, so the old screen is
     * not current while it is disposed. lastViewId is recorded so a later ViewChangeThread can
     * build the view if an ad path leaves no screen. A null current screen throws a
     * NullPointerException at the dispose call.
     */
    public static void navigateTo(int view) {
        GameScreen currentView = GameManager.currentScreen;
        GameManager.currentScreen = null;
        currentView.dispose();
        lastViewId = view;

        // Going from gameplay to the main menu (201) takes the else branch. There, as with
        // entering gameplay (200) below, a cached "start" or "middle" ad is shown and no screen is
        // created, leaving the current screen null.
        if (!(currentView instanceof GameplayView) || view != 201) {

            // Entering gameplay: a "start" ad that can be shown is shown, and "middle" and "end"
            // are cached for later; otherwise the gameplay view is built at once.
            if (view == 200) {
                if (Log.canShowAd("start")) {
                    Log.showAd("start");
                    Log.cacheAd("middle");
                    Log.cacheAd("end");
                } else {
                    // No ad is shown on this path and the view is built either way; a "middle" ad
                    // is requested first only when no start or middle ad is cached or ready.
                    if (Log.hasCachedAd("start") || Log.hasCachedAd("middle") || Log.canShowAd("middle")) {
                        createView(view);
                    } else {
                        Log.cacheAd("middle");
                        createView(view);
                    }
                }
            } else {
                createView(view);
            }
        } else {
            // Leaving gameplay for the menu prefers the "start" ad, then "middle"; the menu is
            // built directly only when neither can be shown.
            if (Log.canShowAd("start")) {
                Log.showAd("start");
            } else if (Log.canShowAd("middle")) {
                Log.showAd("middle");
            } else {
                createView(view);
            }
        }
    }

    /**
     * Maps a view id to a new screen and makes it current. Ids with no case, such as -1 or 205,
     * leave currentScreen as it was, which is null after navigateTo. An exception from a screen
     * constructor is printed and reported as "changeView" rather than thrown, and the rate prompt
     * is then skipped.
     */
    public static void createView(int view) {
        try {
            switch (view) {
                case 201:
                    GameManager.currentScreen = new MainMenuScreen();
                    break;
                case 202:
                    GameManager.currentScreen = new SplashScreen();
                    break;
                case 203:
                    GameManager.currentScreen = new HelpScreen();
                    break;
                case 204:
                    GameManager.currentScreen = new LevelSelectScreen();
                    break;
                case 206:
                    GameManager.currentScreen = new CreditsScreen();
                    break;
                case 207:
                    GameManager.currentScreen = new HighScoresScreen();
                    break;
                case 208:
                    GameManager.currentScreen = new ResumeScreen();
                    break;
                case 200:
                    GameManager.currentScreen = new GameplayView();
                    break;
            }
            // Runs even when no case matched. The flag is cleared before the prompt, so each
            // request shows the prompt once.
            if(ratePromptPending) {
                ratePromptPending = false;
                PlatformService.rateAppPrompt();
            }
        } catch(Exception e) {
            e.printStackTrace();
            PlatformService.reportError("changeView", e);
        }

    }

    /**
     * The cast applies to the product before the integer division, so the result is truncated.
     * With screenWidth 810 and percent 0.25, 202.5 becomes 202, and 202 / 100 gives 2.
     */
    public static int percentOfWidth(float percent) {
        return (int) (GameManager.screenWidth * percent) / 100;
    }
    /**
     * Truncates the same way, on screenHeight: 480 and 11.25 give 5400 / 100 = 54.
     */
    public static int percentOfHeight(float percent) {
        return (int) (GameManager.screenHeight * percent) / 100;
    }

    /**
     * Multiplies before dividing in int arithmetic, so 250 and 40 give 10000 / 100 = 100. A
     * product past the int range overflows before the division.
     */
    public static int percentOf(int value, int percent) {
        return (value * percent) / 100;
    }

    /**
     * Loads in a fixed order inside a single try block. The first exception, such as a non-numeric
     * stored topScore, skips every later step. The remaining fonts stay null, Drawer.font stays
     * unset and the splash timer keeps its last value. The exception is then reported rather than
     * thrown.
     */
    public static void preload() {
        try {
            SplashScreen.timer = 5;
            storageReady = PlatformService.isSupported();
            totalStars = 99;
            PlatformService.isConnected();
            clickSound = new MusicTrack("/Audio/click.wav",1);
            SplashScreen.timer = 10;

            // Seeds any missing level-status strings. s0 to s5 get ten characters each and s6 gets
            // one, so with all defaults the concatenation below is 61 characters long.
            if (PreferencesStore.getString("s0") == null) {
                PreferencesStore.setString("s0"," 000000000");
            }
            if (PreferencesStore.getString("s1") == null) {
                PreferencesStore.setString("s1","0000000000");
            }
            if (PreferencesStore.getString("s2") == null) {
                PreferencesStore.setString("s2","0000000000");
            }
            if (PreferencesStore.getString("s3") == null) {
                PreferencesStore.setString("s3","0000000000");
            }
            if (PreferencesStore.getString("s4") == null) {
                PreferencesStore.setString("s4","0000000000");
            }
            if (PreferencesStore.getString("s5") == null) {
                PreferencesStore.setString("s5","0000000000");
            }
            if (PreferencesStore.getString("s6") == null) {
                PreferencesStore.setString("s6","0");
            }
            // topScore is seeded only together with userName, so the parseInt below relies on
            // topScore being present whenever userName is.
            if (PreferencesStore.getString("userName") == null) {
                PreferencesStore.setString("userName","player");
                PreferencesStore.setString("topScore", "0");
            }
            if (PreferencesStore.getString("crashMsgShown") == null) {
                PreferencesStore.setString("crashMsgShown", "false");
            }
            // Joins the strings in the order s0 to s6 into one mutable buffer in
            // LevelConfig.levelData.
            String levelStatus = PreferencesStore.getString("s0") + PreferencesStore.getString("s1") + PreferencesStore.getString("s2") + PreferencesStore.getString("s3") + PreferencesStore.getString("s4") + PreferencesStore.getString("s5") + PreferencesStore.getString("s6");
            com.taltavik.assets.Log.log("Fetching level data: " + levelStatus);
            LevelConfig.levelData = new StringBuilder(levelStatus);
            userName = PreferencesStore.getString("userName");
            topScore = Integer.parseInt(PreferencesStore.getString("topScore"));

            String msg = PreferencesStore.getString("crashMsgShown");
            com.taltavik.assets.Log.log("crashMsgShown data: " + msg);
            // Stored text other than "true" leaves the flag unchanged.
            if (msg.equals("true")) {
                crashMsgShown = true;
            }

            SplashScreen.timer = 20;
            checkpointFont = new BitmapFont("/Fonts/font_checkpoint");
            tutorialFont = new BitmapFont("/Fonts/tutorial");
            SplashScreen.timer = 40;
            scoreFont = new BitmapFont("/Fonts/score_aboutcontent");
            lapFont = new BitmapFont("/Fonts/font_lap");
            SplashScreen.timer = 55;
            gameplayFont = new BitmapFont("/Fonts/font_gameplay");
            gameplayStrokeFont = new BitmapFont("/Fonts/font_gameplay_with_stroke");
            SplashScreen.timer = 65;
            headingFont = new BitmapFont("/Fonts/heading_about");
            stuntNameFont = new BitmapFont("/Fonts/fontStuntName");
            SplashScreen.timer = 85;
            clearScreenFont = new BitmapFont("/Fonts/font_clear_screen");
            bestTimeFont = new BitmapFont("/Fonts/fontBestTime");
            SplashScreen.timer = 95;
            clearScreenGrayFont = new BitmapFont("/Fonts/font_clearscreen_gray");
            pageFont = new BitmapFont("/Fonts/font_page");
            // Must follow the loading of pageFont, because Drawer.font takes that object.
            Drawer.font = pageFont;
            SplashScreen.timer = 100;

            // Reached only when every earlier step succeeded.
            PlatformService.stopBackgroundTask();
        } catch (Exception e) {
            com.taltavik.assets.Log.log("EXCEPTION :");
            e.printStackTrace();
            PlatformService.reportError("Game.cs -> preload()",e);
        }
    }



    /**
     * Silent when sfxEnabled is false or when preload has not yet created clickSound.
     */
    public static void playClickSound() {
        if (sfxEnabled && clickSound != null) {
            clickSound.play();
        }
    }

    /**
     * Stores the score as decimal text, the form preload reads back with Integer.parseInt; the
     * in-memory topScore field is not changed here.
     */
    public static void saveTopScore(int score) {
        com.taltavik.assets.Log.log("Saving score: " + score);
        PreferencesStore.setString("topScore", String.valueOf(score));
    }

    /**
     * Persists whatever the static userName holds at the time of the call.
     */
    public static void saveUserName() {
        com.taltavik.assets.Log.log("Saving username: " + userName);
        PreferencesStore.setString("userName", userName);
    }

    public static void markCrashMsgShown() {
        crashMsgShown = true;
        PreferencesStore.setString("crashMsgShown", "true");
    }

    /**
     * Pauses and disposes the track, then clears the field so that startMenuMusic can create a new
     * one.
     */
    public static void releaseMenuMusic() {
        if (menuMusic != null) {
            menuMusic.pause();
            menuMusic.dispose();
            menuMusic = null;
        }
    }

    /**
     * Creates and starts a track only when none exists, so repeated calls do not stack players.
     * Unlike playMenuMusic and resumeMenuMusic, it does not check musicEnabled.
     */
    public static void startMenuMusic() {
        if (menuMusic == null) {
            menuMusic = new LoopingMusic("/Audio/menu");
            menuMusic.play();
        }
    }

    /**
     * Like resumeMenuMusic, it does nothing when music is disabled or no track exists.
     */
    public static void playMenuMusic() {
        if (musicEnabled && menuMusic != null) {
            menuMusic.play();
        }
    }

    public static void pauseMenuMusic() {
        if (menuMusic != null) {
            menuMusic.pause();
        }
    }

    public static void resumeMenuMusic() {
        if (musicEnabled && menuMusic != null) {
            menuMusic.resume();
        }
    }

    public static void updateAnySoundFlag() {
        anySoundEnabled = musicEnabled || sfxEnabled;
    }


    /**
     * Only logs; no state changes here.
     */
    @Override
    public void onUpdate() {
        com.taltavik.assets.Log.log("onadshown");
    }
    /**
     * Starts at -1, which matches no createView case, so a ViewChangeThread run before any
     * navigateTo builds nothing.
     */
    static int lastViewId = -1;

    /**
     * Takes exactly one follow-up action. A pending engine callback is handled on the calling
     * thread. Otherwise a new thread runs the pending gameplay action while gameplay is current,
     * or builds lastViewId, which is the branch taken when navigateTo has left currentScreen null.
     */
    @Override
    public void onDispose() {

        if (GameEngine.instance.callbackPending) {
            GameEngine.instance.handleCallback();
        } else if(GameManager.currentScreen instanceof  GameplayView) {
            new PauseActionThread(this).start();
        } else{
            new ViewChangeThread(this).start();
        }
    }
    /**
     * The flag is raised before the thread starts, so it is already true when this method returns.
     */
    public static void startGpgsConnect() {
        gpgsConnecting = true;
        new GpgsConnectThread().start();
    }
}
