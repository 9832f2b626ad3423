package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.standin.AdsAndSignIn;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** The start, from the splash to the main menu, the sign-in attempt and the rate prompt. */
class StartTest {
    /** The splash bar's orange fill: x 168, y 388, its width, height 5. */
    private static final Pattern FILL = Pattern.compile("rect 168 388 (\\d+) 5 255 140 0");

    @Test
    void startsThroughTheSplashAndAsksForARatingOnThe6thAnd10thStart() throws Exception {
        GameRun game = new GameRun();
        game.putPref("launchCount", "5");

        // 6th start: the splash fills its bar, the menu shows, the prompt asks and "Rate 5 stars" is chosen
        String out = game.run("wait 10\nshot\nwait 100\nshot\nwait 430\n1\nshot\nquit\n");
        String[] shots = GameRun.shots(out);
        assertTrue(shots[1].contains("image Images/GUI/SplashView/company_logo.png"));
        assertTrue(fill(shots[2]) > fill(shots[1]), "the bar fills");
        Properties prefs = game.prefs();
        assertEquals(" 000000000", prefs.getProperty("s0"));
        assertEquals("0", prefs.getProperty("s6"));
        assertEquals("player", prefs.getProperty("userName"));
        assertTrue(shots[3].contains("skeleton menu_buttons/menu_buttons.json Menu"));
        assertTrue(out.contains("signed in"));
        assertTrue(out.contains("[Review] Enjoying Motorbike racing game?"));
        assertTrue(out.contains("open https://store.example/"));
        assertEquals("6", prefs.getProperty("launchCount"));

        // 7th start: no prompt; the sign-in is refused, which turns off attempts on later starts
        AdsAndSignIn.refuseSignIn(true);
        out = game.run(GameRun.TO_MENU + "quit\n");
        assertFalse(out.contains("[Review]"));
        assertTrue(out.contains("sign-in refused"));
        assertEquals("false", game.prefs().getProperty("shouldConnectGPGS"));
        assertEquals("7", game.prefs().getProperty("launchCount"));

        // 10th start: the prompt asks again; "Not now" opens nothing, and no sign-in is tried
        game.putPref("launchCount", "9");
        out = game.run("wait 540\n2\nquit\n");
        assertTrue(out.contains("[Review]"));
        assertFalse(out.contains("open https://store.example/"));
        assertFalse(out.contains("connecting. gpgs"));
        assertEquals("10", game.prefs().getProperty("launchCount"));
    }

    private static int fill(String shot) {
        Matcher m = FILL.matcher(shot);
        assertTrue(m.find(), shot);
        return Integer.parseInt(m.group(1));
    }
}
