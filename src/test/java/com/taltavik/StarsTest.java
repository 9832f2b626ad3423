package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.screens.LevelConfig;
import org.junit.jupiter.api.Test;

/**
 * A finished career race beyond the level's largest time earns no stars, and the level keeps the
 * better count it had. Level 2's race takes about 4 seconds; the test sets the level's times as
 * it opens.
 */
class StarsTest {
    @Test
    void aRaceOverTheTimesEarnsNoStarsAndTheBestCountStays() throws Exception {
        GameRun game = new GameRun();
        game.putPref("s0", " 024000000");
        String out = game.run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_2,
                Race.untilRace(() -> {
                    LevelConfig.goldScore = 1;
                    LevelConfig.silverScore = 1;
                    LevelConfig.bronzeScore = 1;
                }),
                "down 400 300\nwait 360\n1\nwait 30\nquit\n")));
        assertTrue(out.contains("[Level 2 complete]") && out.contains("stars 0"));
        assertEquals(" 024000000", game.prefs().getProperty("s0"), "level 2 keeps 2 stars");
    }
}
