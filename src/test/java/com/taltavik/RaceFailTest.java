/*
 * Scripts two career races through GameRun and checks each in the printed output, the second
 * screenshot and the saved preferences. Level 2 has its time limit forced to 1 once the throttle
 * has been held, and level 1 is left with Back pressed twice.
 */
package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.screens.LevelConfig;
import org.junit.jupiter.api.Test;

/** A race over the level's time limit, or left with Back, fails; nothing is stored. */
class RaceFailTest {
    @Test
    void overTimeOrBackEndsTheRaceWithNothingStored() throws Exception {
        GameRun game = new GameRun();
        String out = game.run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_2, Race.untilRace(() -> { }),
                "down 400 300\nwait 10\n",
                (Runnable) () -> LevelConfig.timeLimit = 1,
                "wait 150\n1\nwait 30\nshot\nquit\n")));
        // The failure line must appear later in the output than the ad's close message.
        assertTrue(out.indexOf("[Level 2 failed] Time 0:02") > out.indexOf("ad closed: end"));
        assertTrue(GameRun.shots(out)[1].contains("Images/GUI/LevelSelectView/levelselect_screen.png"));
        assertNull(game.prefs().getProperty("2t"));
        assertEquals(" 000000000", game.prefs().getProperty("s0"));

        // Back pressed twice: the second press finds the race already over
        out = game.run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_1, Race.untilRace(() -> { }),
                "down 400 300\nwait 60\nkey 4\nkey 4\n2\nwait 60\nshot\nquit\n")));
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is
        // exactly the number of failure lines. It must be one, even though Back was pressed twice.
        assertEquals(1, out.split("\\[Level 1 failed]", -1).length - 1);
        assertTrue(GameRun.shots(out)[1].contains("skeleton menu_buttons/menu_buttons.json"));
        assertNull(game.prefs().getProperty("1t"));
        assertEquals(" 000000000", game.prefs().getProperty("s0"));
    }
}
