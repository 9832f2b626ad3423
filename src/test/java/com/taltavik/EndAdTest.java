package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.assets.GameEngine;
import com.taltavik.screens.GameMain;
import com.taltavik.standin.Store;
import com.taltavik.tilemap.GameManager;
import org.junit.jupiter.api.Test;

/**
 * The race's end goes through the "end" ad when one is cached (the level's start
 * caches it), and straight to the result when none is (ads removed).
 */
class EndAdTest {
    @Test
    void theResultFollowsTheEndAdOrComesAtOnce() throws Exception {
        GameRun game = new GameRun();
        String out = game.run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_2, Race.untilRace(() -> { }),
                "down 400 300\nwait 60\n",
                // an ad that closes during the race, with no race action pending, changes nothing
                (Runnable) () -> {
                    GameEngine.instance.services.cacheAd("other");
                    GameEngine.instance.services.showAd("other");
                },
                "wait 30\n",
                (Runnable) () -> assertEquals(200, GameManager.currentScreen.screenId),
                "wait 300\n1\nwait 30\nquit\n")));
        int shown = out.indexOf("ad shown: end");
        assertTrue(out.contains("ad closed: other"));
        assertTrue(shown > out.indexOf("ad closed: other"));
        assertTrue(out.indexOf("ad closed: end") > shown);
        assertTrue(out.indexOf("[Level 2 complete]") > out.indexOf("ad closed: end"));
        assertEquals(1, out.split("\\[Level 2 complete]", -1).length - 1);
        assertEquals(50, GameMain.pendingAction);

        Store.markOwned("remove_ads");
        out = game.run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_2, Race.untilRace(() -> { }),
                "down 400 300\nwait 360\n1\nwait 30\nquit\n")));
        assertFalse(out.contains("ad shown"));
        assertTrue(out.contains("[Level 2 complete]"));
        assertEquals(50, GameMain.pendingAction);
    }
}
