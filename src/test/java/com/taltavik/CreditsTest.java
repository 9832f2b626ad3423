package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** The credits scroll, and Back and the back button (40 460) return to the menu. */
class CreditsTest {
    /** The first title glyph drawn ("2017" of the copyright line has glyphs in the placeholder font). */
    private static final Pattern TITLE = Pattern.compile("image Fonts/heading_about.png \\S+ (\\S+) ");

    @Test
    void namesScrollUntilATouchHoldsThemAndBackReturns() throws Exception {
        String out = new GameRun().run(GameRun.TO_MENU
                + "tap 252 376\nwait 30\ntap 184 226\nwait 40\nshot\nwait 20\nshot\n"
                // a finger held away from the back button stops the scroll and does not leave
                + "down 400 200\nwait 20\nshot\nwait 20\nshot\nup 400 200\n"
                + "tap 40 460\nwait 10\nshot\n"
                + "tap 252 376\nwait 30\ntap 184 226\nwait 40\nkey 4\nwait 10\nshot\nquit\n");
        String[] shots = GameRun.shots(out);
        assertTrue(shots[1].contains("image Images/GUI/GamePlayView/loadingbg.png 0 0 800 480"));
        assertEquals(titleY(shots[1]) - 20, titleY(shots[2]), "rows rise one pixel a frame");
        assertEquals(titleY(shots[3]), titleY(shots[4]), "held still");
        assertTrue(shots[5].contains("skeleton menu_buttons/menu_buttons.json"));
        assertTrue(shots[6].contains("skeleton menu_buttons/menu_buttons.json"));
    }

    private static float titleY(String shot) {
        Matcher m = TITLE.matcher(shot);
        assertTrue(m.find(), shot);
        return Float.parseFloat(m.group(1));
    }
}
