/*
 * Runs the animated main menu through three states that reuse the same four touch areas. onTouch
 * starts a button animation, records lastInputTime and sets a pending flag. On later calls, load
 * acts on that flag once MENU_INPUT_DELAY has passed, so the animation is seen before the menu
 * changes or another screen opens. load also advances both Spine animations, holds them back for
 * 100 ms after construction, and drives a two-step exit: a confirm dialog, then a counter that
 * starts the "exit" animation and finally ends the game. drawOverlay draws everything and draw is
 * empty.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.AdsHelper;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.GameEngine;
import com.taltavik.assets.Log;
import com.taltavik.assets.PlatformService;
import com.taltavik.assets.PreferencesStore;
import com.taltavik.assets.SpineAnimation;
import com.taltavik.debug.Progress;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameScreen;
import com.taltavik.tilemap.Vector3;

public final class MainMenuScreen extends GameScreen
{
    // menu states
    private static final int MAIN_MENU = 501;
    /**
     * In this state the sound area picks Career, the scores area picks Survival, the help area
     * toggles all sound and the more area goes back.
     */
    private static final int CAREER_SURVIVAL_MENU = 502;
    /**
     * In this state the same four areas mean Credits, Feedback, More games and Back.
     */
    private static final int SOUND_HELP_MORE_MENU = 503;

    // time in ms a button animation plays before its action runs
    private static final long MENU_INPUT_DELAY = 400L;

    /**
     * Each pending flag is set by onTouch and cleared by load after its action runs; load checks
     * only the flags that belong to the current screenState.
     */
    private boolean feedbackPending;
    private boolean moreGamesPending;
    private boolean exitRequested;
    private boolean menuLoaded;
    /**
     * Refreshed on each load call and also read by drawOverlay to decide whether the wait screen
     * still shows.
     */
    private long currentTime;
    private long lastInputTime;
    private boolean menuFinished;
    private boolean exiting;
    /**
     * Counts load calls after the exit is confirmed; it is compared with 60.02 as a float, so the
     * test first passes at 61.
     */
    int exitTimer;
    private boolean soundPending;
    private boolean morePending;
    private boolean backPending;
    private boolean scoresPending;
    private boolean helpPending;
    private boolean survivalPending;
    private boolean careerPending;
    private boolean creditsPending;
    /**
     * Makes load set the ad position only once.
     */
    private boolean initialized = false;
    private int screenState;
    SpineAnimation bikerMenu, buttonsMenu;
    Drawer signInButton;
    Drawer signOutButton;
    Drawer achievementsButton;
    Drawer removeAdsButton;
    private Vector3 facebookPos;
    private Vector3 exitPos;
    Vector3 signInPos;
    Vector3 achievementsPos;
    private Vector3 removeAdsPos;
    /**
     * Each array holds four corner points passed to Vector3.contains; what a hit means depends on
     * screenState.
     */
    Vector3[] soundTouchAreas;
    Vector3[] scoresTouchAreas;
    Vector3[] helpTouchAreas;
    Vector3[] moreTouchAreas;
    private long startTime;

    public MainMenuScreen()
    {
        super();
        screenId = 201;
        try
        {
            // A failure to start the music is printed and ignored, so the menu is still built.
            GameMain.startMenuMusic();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        GameMain.resumeMenuMusic();
        screenState = MAIN_MENU;
        bikerMenu = new SpineAnimation("menu_biker");
        buttonsMenu = new SpineAnimation("menu_buttons");
        signInButton = new Drawer("Images/GUI/MenuView/sign_in.png");
        signOutButton = new Drawer("Images/GUI/MenuView/sign_out.png");
        achievementsButton = new Drawer("Images/GUI/MenuView/achivments.png");
        removeAdsButton = new Drawer("Images/GUI/MenuView/remove_ads.png");
        // Both skeletons share the same x, 12 units left of centre, and sit just past
        // screenHeight; updateWorldTransform applies the position before the first draw.
        bikerMenu.skeleton.x = GameManager.screenWidth / 2 - 12;
        bikerMenu.skeleton.y = GameManager.screenHeight + 5;
        bikerMenu.skeleton.updateWorldTransform();
        buttonsMenu.skeleton.x = GameManager.screenWidth / 2 - 12;
        buttonsMenu.skeleton.y = GameManager.screenHeight + 3;
        buttonsMenu.skeleton.updateWorldTransform();
        facebookPos = new Vector3(GameMain.percentOfWidth(52.25f), GameMain.percentOfHeight(84.37f));
        exitPos = new Vector3(740.0f, 55.0f);
        // On an 800x480 screen this is (600, 20), since 480 * 0.042 = 20.16.
        signInPos = new Vector3(GameManager.screenWidth * 0.75f, GameManager.screenHeight * 0.042f);
        // On a 480-high screen y is 55 + (int) 62.4 = 117; this is the button's centre, not its
        // corner.
        achievementsPos = new Vector3(770.0f, exitPos.y + (int) (GameManager.screenHeight * 0.13f));
        // On an 800x480 screen this is (100, 432).
        removeAdsPos = new Vector3(100.0f, GameManager.screenHeight * 0.9f);
        soundTouchAreas = new Vector3[]
                {
                        (new Vector3(GameMain.percentOfWidth(13.5f), GameMain.percentOfHeight(47.91f))),
                        (new Vector3(GameMain.percentOfWidth(30.62f), GameMain.percentOfHeight(37.5f))),
                        (new Vector3(GameMain.percentOfWidth(32.75f), GameMain.percentOfHeight(46.25f))),
                        (new Vector3(GameMain.percentOfWidth(15.62f), GameMain.percentOfHeight(57.08f)))
                };
        scoresTouchAreas = new Vector3[]
                {
                        (new Vector3(GameMain.percentOfWidth(15.75f), GameMain.percentOfHeight(58.33f))),
                        (new Vector3(GameMain.percentOfWidth(33.5f), GameMain.percentOfHeight(47.5f))),
                        (new Vector3(GameMain.percentOfWidth(36.f), GameMain.percentOfHeight(56.87f))),
                        (new Vector3(GameMain.percentOfWidth(18.12f), GameMain.percentOfHeight(67.29f)))
                };
        helpTouchAreas = new Vector3[]
                {
                        (new Vector3(GameMain.percentOfWidth(18.5f), GameMain.percentOfHeight(68.33f))),
                        (new Vector3(GameMain.percentOfWidth(36.5f), GameMain.percentOfHeight(58.12f))),
                        (new Vector3(GameMain.percentOfWidth(38.75f), GameMain.percentOfHeight(67.08f))),
                        (new Vector3(GameMain.percentOfWidth(21.3f), GameMain.percentOfHeight(78.33f)))
                };

        moreTouchAreas = new Vector3[]
                {
                        (new Vector3(GameMain.percentOfWidth(21.62f), GameMain.percentOfHeight(79.16f))),
                        (new Vector3(GameMain.percentOfWidth(38.87f), GameMain.percentOfHeight(68.33f))),
                        (new Vector3(GameMain.percentOfWidth(41.62f), GameMain.percentOfHeight(77.5f))),
                        (new Vector3(GameMain.percentOfWidth(24.f), GameMain.percentOfHeight(88.54f)))
                };

        // Start of the 100 ms wait that both load and drawOverlay measure against.
        startTime = PlatformService.getTimeMillis();
    }

    @Override
    public void load()
    {
        if (!initialized)
        {
            // On an 800x480 screen this places the ad at (640, 379).
            GameEngine.instance.platform.setAdPosition((int) (GameManager.screenWidth * 0.8f), (int) (GameManager.screenHeight * 0.79f));
            initialized = true;
        }
        currentTime = PlatformService.getTimeMillis();
        // During the wait taps can still set flags, but no animation advances and no pending
        // action fires.
        if (currentTime - startTime < 100)
        { // giving time for the loading screen to be visible properly
            return;
        }

        // Both animations start once, right after the wait; the result of buttonsMenu.update is
        // kept in menuFinished for the exit step.
        if (!menuLoaded)
        {
            buttonsMenu.setAnimation("Menu", false);
            bikerMenu.setAnimation("Menu", true);
            menuLoaded = true;
        }

        bikerMenu.update();
        menuFinished = buttonsMenu.update();

        if (exitRequested)
        {
            GameMain.playClickSound();
            // The dialog returns the index of the chosen option, so 0 is "Yes"; any other result
            // leaves the menu running.
            int exitOption = PlatformService.showDialog("Exit", "Are you sure you want to quit?", new String[]
                    {"Yes", "No"});
            if (exitOption == 0)
            {
                exiting = true;
                exitTimer = 0;
                if (GameMain.anySoundEnabled)
                {
                    GameMain.menuMusic.stop();
                }
            }
            exitRequested = false;
        } else if (exiting)
        {
            exitTimer++;
            // After Yes, exitTimer counts 1, 2, ... on each call; on the 61st call it exceeds
            // 60.02 and "exit" starts once. drawOverlay stops drawing the biker from then on. When
            // update reports finished while "exit" is current, onGameEnd runs.
            if (exitTimer > 60.024010f && !buttonsMenu.currentAnimationName.equals("exit"))
            {
                buttonsMenu.setAnimation("exit", false);
            } else if (menuFinished && buttonsMenu.currentAnimationName.equals("exit"))
            {
                PlatformService.onGameEnd();
            }
        }
        // At most one pending action is handled per call, in the order written; soundPending and
        // backPending take effect without waiting for MENU_INPUT_DELAY.
        if (screenState == MAIN_MENU)
        {
            if (soundPending)
            {
                // Switches on the next call while the "Play" animation is still running.
                screenState = CAREER_SURVIVAL_MENU;
                soundPending = false;
            } else if (scoresPending && currentTime - lastInputTime > MENU_INPUT_DELAY)
            {
                scoresPending = false;
                // Scores are shown through the platform layer rather than by navigating to another
                // screen.
                GameEngine.instance.platform.showScores();
            } else if (helpPending && currentTime - lastInputTime > MENU_INPUT_DELAY)
            {
                helpPending = false;
                // help screen
                GameMain.navigateTo(203);
            } else if (morePending && currentTime - lastInputTime > MENU_INPUT_DELAY)
            {
                screenState = SOUND_HELP_MORE_MENU;
                morePending = false;
            }
        } else if (screenState == CAREER_SURVIVAL_MENU)
        {
            if (careerPending && currentTime - lastInputTime > MENU_INPUT_DELAY)
            {
                // game mode menu screen
                GameMain.navigateTo(204);
                // gameMode was already set to 601 in onTouch, so only navigation is left here.
                careerPending = false;
            } else if (survivalPending && currentTime - lastInputTime > MENU_INPUT_DELAY)
            {
                // survival mode, first stage, gameplay screen
                GameplayView.gameMode = 602;
                // Same steps as ResumeScreen.load; onTouch has already set adShown for this path.
                LevelConfig.loadLevelConfig(0);
                GameMain.navigateTo(200);

                survivalPending = false;
            } else if (backPending)
            {
                backPending = false;
                screenState = MAIN_MENU;
            }
        } else if (screenState == SOUND_HELP_MORE_MENU)
        {
            if (creditsPending && currentTime - lastInputTime > MENU_INPUT_DELAY)
            {
                // credits screen
                GameMain.navigateTo(206);
                creditsPending = false;
            } else if (feedbackPending && currentTime - lastInputTime > MENU_INPUT_DELAY)
            {
                // The Feedback slot calls saveData.
                PlatformService.saveData();
                feedbackPending = false;
            } else if (moreGamesPending && currentTime - lastInputTime > MENU_INPUT_DELAY)
            {
                PlatformService.openUrl("");
                moreGamesPending = false;
            } else if (backPending)
            {
                // The back animation was started by backToMenu; the state switches back at once.
                screenState = MAIN_MENU;
                backPending = false;
            }
        }
    }

    @Override
    public void drawOverlay(PolygonSpriteBatch spriteBatch)
    {
        // Until 100 ms have passed, only a fixed 800x480 black rectangle and "Please wait" are
        // drawn, with no animation.
        if (currentTime - startTime < 100)
        {
            Drawer.fillRect(spriteBatch, 0, 0, 800, 480, 0, 0, 0);
            Drawer.drawText(spriteBatch, "Please wait", GameManager.screenWidth / 2 - Drawer.font.measureWidth("Please wait") / 2, GameManager.screenHeight / 2, 255, 255);

        } else
        {
            Drawer.fillRect(spriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0);
            SpineAnimation.draw(spriteBatch, buttonsMenu.skeleton);
            // Uses the same threshold as the exit step, so the biker disappears when the exit
            // animation begins.
            if (exitTimer <= 60.024010f)
            {
                SpineAnimation.draw(spriteBatch, bikerMenu.skeleton);
            }
            // Sign-in and sign-out share signInPos; the image follows Progress.isSignedIn on every
            // frame.
            if (Progress.isSignedIn())
            {
                Drawer.draw(spriteBatch, signOutButton, (int) signInPos.x, (int) signInPos.y);
            } else
            {
                Drawer.draw(spriteBatch, signInButton, (int) signInPos.x, (int) signInPos.y);
            }
            // achievementsPos is the centre, so half the size is subtracted; onTouch tests the
            // same centred box.
            Drawer.draw(spriteBatch, achievementsButton, (int) achievementsPos.x - achievementsButton.getWidth() / 2, (int) achievementsPos.y - achievementsButton.getHeight() / 2);
            if (!GameMain.adsEnabled)
            {
                Drawer.draw(spriteBatch, removeAdsButton, (int) removeAdsPos.x, (int) removeAdsPos.y);
            }
        }
    }

    @Override
    public void draw(PolygonSpriteBatch spriteBatch)
    {

    }

    @Override
    public void onKeyPressed(int keycode)
    {

    }

    @Override
    public void onKeyReleased(int keycode)
    {

    }

    @Override
    public void onTouch(int pointer, int x, int y)
    {
        // Starts true and is changed only in the sound-toggle branch below.
        boolean soundOn = true;
        // Any point to the right of and below facebookPos counts as a hit, so the whole
        // lower-right region opens the page.
        if (x > facebookPos.x && y > facebookPos.y)
        {
            GameMain.playClickSound();
            PlatformService.openUrl("https://www.facebook.com/");
        } else if (x > exitPos.x && y < exitPos.y)
        {
            // Top-right corner with x above 740 and y below 55; load shows the confirm dialog on
            // its next call.
            exitRequested = true;
        } else if (x > signInPos.x && x < signInPos.x + signInButton.getWidth() && y > signInPos.y && y < signInPos.y + signInButton.getHeight())
        {
            GameMain.playClickSound();
            // When signed in, this calls connectGpgs and stores "false"; otherwise signIn runs on
            // a new thread so this handler returns at once, and "true" is stored only if signIn
            // does not throw.
            if (Progress.isSignedIn())
            {
                GameEngine.instance.platform.connectGpgs();
                PreferencesStore.setString("shouldConnectGPGS", "false");
            } else
            {

                new Thread(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            Progress.signIn();
                            PreferencesStore.setString("shouldConnectGPGS", "true");
                        } catch (Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        } else if (x > achievementsPos.x - achievementsButton.getWidth() / 2 && x < achievementsPos.x + achievementsButton.getWidth() / 2 && y > achievementsPos.y - achievementsButton.getHeight() / 2 && y < achievementsPos.y + achievementsButton.getHeight() / 2)
        {
            GameMain.playClickSound();
            GameEngine.instance.platform.showAchievements();
        }

        // These menu-area checks run whether or not a corner button matched above, so one tap can
        // trigger both.
        Vector3 point = new Vector3(x, y);
        if (screenState == MAIN_MENU)
        {
            // On the main menu the sound area opens the Career/Survival state; the animation picks
            // its sound-on or sound-off variant.
            if (Vector3.contains(point, soundTouchAreas))
            {
                GameMain.playClickSound();
                if (GameMain.anySoundEnabled)
                {
                    playAnimation("Play-soundon");
                } else
                {
                    playAnimation("Play-soundoff");
                }
                soundPending = true;
            } else if (Vector3.contains(point, scoresTouchAreas))
            {
                GameMain.playClickSound();
                playAnimation("Scores");
                scoresPending = true;
                lastInputTime = PlatformService.getTimeMillis();
            } else if (Vector3.contains(point, helpTouchAreas))
            {
                GameMain.playClickSound();
                playAnimation("Help");
                helpPending = true;
                lastInputTime = PlatformService.getTimeMillis();
            } else if (Vector3.contains(point, moreTouchAreas))
            {
                GameMain.playClickSound();
                playAnimation("More");
                morePending = true;
                lastInputTime = PlatformService.getTimeMillis();
            }
            // Tested separately from the four areas; it only tracks an event, and only while ads
            // are off, the same condition under which the button is drawn.
            if (x >= removeAdsPos.x && x <= removeAdsPos.x + removeAdsButton.getWidth() && y >= removeAdsPos.y && y <= removeAdsPos.y + removeAdsButton.getHeight())
            {
                if (!GameMain.adsEnabled)
                {
                    AdsHelper.trackEvent("remove_ads", "");
                }
            }
        } else if (screenState == CAREER_SURVIVAL_MENU)
        {
            if (Vector3.contains(point, soundTouchAreas))
            {
                // Ignores repeat taps while a Career animation is current, so lastInputTime is not
                // pushed back and the mode is not set twice.
                if (!buttonsMenu.currentAnimationName.equals("Career-soundon") && !buttonsMenu.currentAnimationName.equals("Career-soundoff"))
                {
                    GameMain.playClickSound();
                    if (GameMain.anySoundEnabled)
                    {
                        playAnimation("Career-soundon");
                    } else
                    {
                        playAnimation("Career-soundoff");
                    }
                    // career mode
                    GameplayView.gameMode = 601;
                    careerPending = true;
                    lastInputTime = PlatformService.getTimeMillis();
                }
            } else if (Vector3.contains(point, scoresTouchAreas))
            {
                if (!buttonsMenu.currentAnimationName.equals("Survival-soundon") && !buttonsMenu.currentAnimationName.equals("Survival-soundoff"))
                {
                    GameMain.playClickSound();
                    if (GameMain.anySoundEnabled)
                    {
                        playAnimation("Survival-soundon");
                    } else
                    {
                        playAnimation("Survival-soundoff");
                    }
                    // survival mode
                    GameplayView.gameMode = 602;
                    // dispose checks adShown to decide whether to release the menu music.
                    GameMain.adShown = true;
                    lastInputTime = PlatformService.getTimeMillis();
                    survivalPending = true;
                }
            } else if (Vector3.contains(point, helpTouchAreas))
            {
                Log.log("select sound toggle");
                // Flips all three sound flags together. If sound was on, all become false,
                // "Sound_on" plays and menu music pauses; if it was off, all become true,
                // "Sound_off" plays and music starts.
                if (GameMain.anySoundEnabled)
                {
                    soundOn = false;
                }
                GameMain.anySoundEnabled = soundOn;
                GameMain.musicEnabled = soundOn;
                GameMain.sfxEnabled = soundOn;
                if (GameMain.anySoundEnabled)
                {
                    playAnimation("Sound_off");
                } else
                {
                    playAnimation("Sound_on");
                }
                if (GameMain.musicEnabled)
                {
                    GameMain.playMenuMusic();
                } else
                {
                    GameMain.pauseMenuMusic();
                }
                GameMain.playClickSound();

            } else if (Vector3.contains(point, moreTouchAreas))
            {
                // backToMenu plays the back animation and sets backPending; load then returns to
                // MAIN_MENU without a delay.
                backToMenu();
            }
        } else if (screenState == SOUND_HELP_MORE_MENU)
        {
            if (Vector3.contains(point, soundTouchAreas))
            {
                // The same repeat-tap guard as above, keyed on this state's animation names.
                if (!buttonsMenu.currentAnimationName.equals("Credits"))
                {
                    GameMain.playClickSound();
                    playAnimation("Credits");
                    lastInputTime = PlatformService.getTimeMillis();
                    creditsPending = true;
                }
            } else if (Vector3.contains(point, scoresTouchAreas))
            {

                if (!buttonsMenu.currentAnimationName.equals("Feedback"))
                {
                    GameMain.playClickSound();
                    playAnimation("Feedback");
                    lastInputTime = PlatformService.getTimeMillis();
                    feedbackPending = true;
                }
            } else if (Vector3.contains(point, helpTouchAreas))
            {

                if (!buttonsMenu.currentAnimationName.equals("More_games"))
                {
                    GameMain.playClickSound();
                    playAnimation("More_games");
                    lastInputTime = PlatformService.getTimeMillis();
                    moreGamesPending = true;
                }
            } else if (Vector3.contains(point, moreTouchAreas))
            {
                backToMenu();
            }
        }
    }

    @Override
    public void onTouchEnd(int pointer, int x, int y)
    {

    }

    @Override
    public void onTouchDrag(int pointer, int x, int y)
    {

    }

    @Override
    public void onSwipe(int swipeDistanceDirection, int traveledDistance)
    {

    }

    @Override
    public void unload()
    {
        // A back event on the main menu asks to quit; in a submenu it acts like the back area.
        if (screenState == MAIN_MENU)
        {
            exitRequested = true;
        } else
        {
            backToMenu();
        }

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void dispose()
    {
        soundTouchAreas = null;
        scoresTouchAreas = null;
        helpTouchAreas = null;
        moreTouchAreas = null;
        facebookPos = null;
        exitPos = null;
        // Menu music is released only after Survival was picked in the submenu; ads are released
        // on every dispose.
        if (GameMain.adShown)
        {
            GameMain.releaseMenuMusic();
        }
        GameEngine.instance.platform.releaseAds();

    }

    private void playAnimation(String name)
    {
        // Every button animation runs on buttonsMenu, so starting one replaces the current one,
        // and the repeat-tap guards in onTouch compare against its name.
        buttonsMenu.setAnimation(name, false);
    }

    private void backToMenu()
    {
        GameMain.playClickSound();
        // Called only from the two submenu states, each with its own back animation; in the
        // Career/Survival state the variant follows the current sound setting.
        if (screenState == SOUND_HELP_MORE_MENU)
        {
            playAnimation("Back-credits");
        } else if (screenState == CAREER_SURVIVAL_MENU)
        {
            if (GameMain.anySoundEnabled)
            {
                playAnimation("Back-career-soundon");
            } else
            {
                playAnimation("Back-career-soundoff");
            }
        }
        backPending = true;

    }
}
