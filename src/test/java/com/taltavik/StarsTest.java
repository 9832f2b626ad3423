package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.screens.LevelConfig;
import org.junit.jupiter.api.Test;

/**
 * The stars of a finished career race: 3 within the level's smallest time, 2 within the middle
 * one, 1 within the largest, none beyond; a level keeps its best count. Level 2's race takes
 * about 4 seconds; the test sets the level's times as it opens.
 */
class StarsTest {
    private static Runnable times(int gold, int silver, int bronze) {
        return () -> {
            LevelConfig.goldScore = gold;
            LevelConfig.silverScore = silver;
            LevelConfig.bronzeScore = bronze;
        };
    }

    @Test
    void starsFollowTheTimesAndTheBestCountStays() throws Exception {
        GameRun game = new GameRun();
        String race = "down 400 300\nwait 360\n1\nwait 30\n";
        String out = game.run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_2, Race.untilRace(times(10, 10, 1)), race,
                Race.LEVEL_2, Race.untilRace(times(10, 2, 1)), race,
                Race.LEVEL_2, Race.untilRace(times(1, 1, 1)), race, "quit\n")));
        assertTrue(out.indexOf("stars 2") < out.indexOf("stars 1"));
        assertTrue(out.indexOf("stars 1") < out.indexOf("stars 0"));
        assertEquals(" 024000000", game.prefs().getProperty("s0"), "level 2 keeps 2 stars, level 3 is open");
    }
}
