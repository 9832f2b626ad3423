/*
 * Walks through level select on fresh preferences. The script goes back to the menu, taps a locked
 * level, and turns pages both by button and by swipe. It then opens and hides level 1's panel and
 * starts level 1 from the panel. Actions placed in the script check that the start sound is
 * playing right after play is tapped, and that the race screen (id 200) follows. Shots are read in
 * order: the menu, page 1, the locked tap, page 2, page 3 after the swipe, page 1 again, then the
 * panel shown and hidden.
 */
package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.screens.LevelConfig;
import com.taltavik.screens.LevelSelectScreen;
import com.taltavik.tilemap.GameManager;
import org.junit.jupiter.api.Test;

/**
 * Level select. Icons are 64 px, columns 128 apart from x 84, rows 96 apart from y 116;
 * level 1 at 100 140, level 3 at 370 140. Next 750 450, back 40 450, the panel's play 634 362.
 */
class LevelSelectTest {
    /**
     * The first tap on Play opens the Career/Survival choice at the same spot, and the second tap
     * picks Career.
     */
    private static final String CAREER = "tap 184 226\nwait 5\ntap 184 226\nwait 40\n";

    @Test
    void pagesTurnLockedLevelsIgnoreTapsAndAnOpenLevelStartsTheRace() throws Exception {
        String out = new GameRun().run(GameRun.script(GameRun.TO_MENU + CAREER
                        // back from page 1 returns to the menu
                        + "key 4\nwait 10\nshot\n" + CAREER + "shot\n"
                        // a tap on locked level 3 shows nothing
                        + "tap 370 140\nwait 30\nshot\n"
                        // next by button, next and back by swipe, back by button
                        + "tap 750 450\nwait 30\nshot\n"
                        + "down 600 200\ndrag 500 200\ndrag 400 200\nup 400 200\nwait 30\nshot\n"
                        + "down 200 200\ndrag 300 200\ndrag 400 200\nup 400 200\nwait 30\n"
                        + "tap 40 450\nwait 30\nshot\n"
                        // level 1 shows its panel, a tap outside hides it
                        + "tap 100 140\nwait 60\nshot\ntap 100 300\nwait 60\nshot\n"
                        + "tap 100 140\nwait 60\ntap 634 362\n",
                (Runnable) () -> assertTrue(LevelSelectScreen.startSound.isPlaying()),
                "wait 200\n",
                (Runnable) () -> assertEquals(200, GameManager.currentScreen.screenId),
                "quit\n"));
        String[] shots = GameRun.shots(out);
        assertTrue(shots[1].contains("skeleton menu_buttons/menu_buttons.json"));
        // With fresh preferences levels 1 and 2 are open and level 3 is locked. Their x values 84,
        // 212 and 340 are 128 apart.
        assertTrue(shots[2].contains("image Images/GUI/LevelSelectView/level_block.png 84 116 64 64"));
        assertTrue(shots[2].contains("image Images/GUI/LevelSelectView/level_block.png 212 116 64 64"));
        assertTrue(shots[2].contains("image Images/GUI/LevelSelectView/locked_block.png 340 116 64 64"));
        assertFalse(shots[3].contains("transparentBlock.png"), "no panel for a locked level");
        assertTrue(shots[4].contains("image Images/GUI/LevelSelectView/locked_block.png 84 116 64 64"), "page 2");
        assertFalse(shots[4].contains("level_block.png"));
        // -716 is 84 - 800, one screen width to the left of the first column.
        assertTrue(shots[5].contains("image Images/GUI/LevelSelectView/locked_block.png -716 116 64 64"), "page 3");
        assertTrue(shots[6].contains("image Images/GUI/LevelSelectView/level_block.png 84 116 64 64"), "page 1");
        assertTrue(shots[7].contains("transparentBlock.png"), "the panel is shown");
        // The tap on level 1 set the current level, and starting the race keeps it.
        assertEquals(1, LevelConfig.currentLevel);
        assertFalse(shots[8].contains("transparentBlock.png"), "the panel is hidden");
        // Starting the level shows the "start" ad and waits for it to close.
        assertTrue(out.contains("ad shown: start"));
        assertTrue(out.contains("ad closed: start"));
    }
}
