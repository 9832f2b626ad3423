package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The six help pages. Next (and, on page 6, yes) at 750 450, back at 40 450. */
class HelpTest {
    @Test
    void pagesTurnByButtonAndTheLastPageOrBackReturnsToTheMenu() throws Exception {
        String out = new GameRun().run(GameRun.TO_MENU
                + "tap 230 326\nwait 40\nshot\n"
                // next twice in a row: the second tap comes mid-slide and is ignored
                + "tap 750 450\ntap 750 450\nwait 40\nshot\n"
                + "tap 750 450\nwait 30\ntap 750 450\nwait 30\ntap 750 450\nwait 30\ntap 750 450\nwait 30\nshot\n"
                + "tap 40 450\nwait 30\nshot\n"
                + "tap 750 450\nwait 30\ntap 750 450\nwait 10\nshot\n"
                // Back on page 1 leaves too
                + "tap 230 326\nwait 40\nkey 4\nwait 10\nshot\nquit\n");
        String[] shots = GameRun.shots(out);
        assertTrue(shots[1].contains("image Images/GUI/HelpView/1.png 0 0 800 480"));
        assertTrue(shots[1].contains("image Images/GUI/next_button.png 704 416"));
        assertTrue(shots[2].contains("image Images/GUI/HelpView/2.png 0 0 800 480"));
        assertTrue(shots[3].contains("image Images/GUI/HelpView/6.png 0 0 800 480"));
        assertTrue(shots[3].contains("image yes.png 704 416"), "the last page shows yes for next");
        assertTrue(shots[4].contains("image Images/GUI/HelpView/5.png 0 0 800 480"));
        assertTrue(shots[5].contains("skeleton menu_buttons/menu_buttons.json"));
        assertTrue(shots[6].contains("skeleton menu_buttons/menu_buttons.json"));
    }
}
