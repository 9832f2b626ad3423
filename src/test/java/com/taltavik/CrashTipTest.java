package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The player's first fall shows a tip once. Level 8 in lane 2 meets the speed
 * breakers of lanes 1 and 2 at columns 62 and 150.
 */
class CrashTipTest {
    private static final String RIDE_LANE_2 = "down 400 300\nwait 60\n" + Race.LANE_UP + "wait 40\n" + Race.LANE_UP
            + "wait 120\n1\nwait 500\n1\nwait 30\nquit\n";

    @Test
    void theTipShowsAtTheFirstFallOnly() throws Exception {
        GameRun game = new GameRun();
        game.putPref("s0", " 000000040");
        String out = game.run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_8, Race.untilRace(() -> { }), RIDE_LANE_2)));
        // a second fall in the same race shows nothing more
        assertEquals(2, Race.view().bike.falls);
        assertEquals(1, out.split("\\[Tip]", -1).length - 1);
        assertTrue(out.contains("[Level 8 complete]"));
        assertEquals("true", game.prefs().getProperty("crashMsgShown"));

        out = game.run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_8, Race.untilRace(() -> { }), RIDE_LANE_2)));
        assertTrue(Race.view().bike.falls > 0);
        assertFalse(out.contains("[Tip]"));
    }
}
