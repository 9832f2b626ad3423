package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.assets.GameEngine;
import com.taltavik.screens.GameMain;
import com.taltavik.tilemap.GameManager;
import org.junit.jupiter.api.Test;

/**
 * The main menu's buttons. Menu taps: Play/Career/Credits 184 226, Scores/Survival/Feedback
 * 206 275, Help/sound/More games 230 326, More/Back 252 376; sign in 650 50, achievements 770 117,
 * Facebook 600 450, remove ads 150 450.
 */
class MainMenuTest {
    private static Runnable screenIs(int id) {
        return () -> assertEquals(id, GameManager.currentScreen.screenId);
    }

    @Test
    void everyMenuButtonDoesItsJobAndBackAsksBeforeQuitting() throws Exception {
        GameRun game = new GameRun();
        String out = game.run(GameRun.script(GameRun.TO_MENU
                        // Play opens Career/Survival; the sound button turns sound off and on; Back returns
                        + "tap 184 226\nwait 5\nshot\ntap 230 326\nwait 5\n",
                (Runnable) () -> assertFalse(GameMain.musicEnabled || GameMain.sfxEnabled),
                "tap 230 326\nwait 5\n",
                (Runnable) () -> assertTrue(GameMain.musicEnabled && GameMain.sfxEnabled),
                "tap 252 376\nwait 5\nshot\n"
                        // More: Feedback, More games, then Credits
                        + "tap 252 376\nwait 30\ntap 206 275\nwait 40\ntap 230 326\nwait 40\ntap 184 226\nwait 40\n",
                screenIs(206),
                "key 4\nwait 10\n",
                screenIs(201),
                // Help
                "tap 230 326\nwait 40\n",
                screenIs(203),
                "key 4\nwait 10\n"
                        // Facebook, sign out and in again, achievements
                        + "tap 600 450\nwait 5\ntap 650 50\nwait 5\ntap 650 50\nwait 30\ntap 770 117\nwait 5\n"
                        // Remove ads: the store answers unpaid, so the button stays
                        + "tap 150 450\nwait 5\nshot\n",
                (Runnable) () -> assertFalse(GameMain.adsEnabled),
                // Back asks; No stays, Yes plays the exit animation and ends the program
                "key 4\n2\nwait 5\nshot\nkey 4\n1\nwait 70\nshot\nwait 200\nshot\nquit\n"));
        String[] shots = GameRun.shots(out);
        assertTrue(shots[1].contains("menu_buttons.json Play-soundon"));
        assertTrue(shots[2].contains("menu_buttons.json Back-career-soundon"));
        assertTrue(out.contains("open \n"), "More games opens its page");
        assertTrue(out.contains("open https://www.facebook.com/"));
        assertTrue(out.contains("signed out\nsigned in\nachievements shown"));
        assertEquals("true", game.prefs().getProperty("shouldConnectGPGS"));
        assertTrue(out.contains("purchase remove_ads: cancelled, unpaid"));
        assertTrue(shots[3].contains("image Images/GUI/MenuView/remove_ads.png"));
        assertTrue(out.contains("[Exit] Are you sure you want to quit?"));
        assertTrue(shots[4].contains("menu_biker.json Menu"), "No stays in the menu");
        assertTrue(shots[5].contains("menu_buttons.json exit"));
        assertEquals(6, shots.length, "the program ended before the last shot");
        assertTrue(GameEngine.instance.gameEnded);
    }
}
