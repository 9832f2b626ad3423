package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.screens.Countdown;
import com.taltavik.screens.GameplayView;
import com.taltavik.screens.LevelConfig;
import com.taltavik.tilemap.ObjectManager;
import org.junit.jupiter.api.Test;

/**
 * A survival run from the menu ends at the first fall (the speed breaker of
 * lanes 3 and 4 at column 214) with the distance shown. The score stays below the top: no name
 * asked. Retry starts survival again; Back there, before the first throttle, ends it at distance
 * 0, and Menu goes to the main menu.
 */
class SurvivalRunTest {
    @Test
    void aSurvivalRunEndsAtTheFirstFallWithTheDistanceAndRetryRunsAgain() throws Exception {
        GameRun game = new GameRun();
        game.putPref("userName", "Champ");
        game.putPref("topScore", "999999");
        GameplayView[] first = new GameplayView[1];
        int[] score = new int[1];
        String out = game.run(GameRun.script(Race.parts(Race.SURVIVAL,
                Race.untilRace(() -> {
                    first[0] = Race.view();
                    assertEquals(602, GameplayView.gameMode);
                    assertEquals(0, LevelConfig.currentLevel);
                }),
                "down 400 300\nwait 450\n",
                // the map's lap boards (columns 80 and 160) count nothing in survival
                (Runnable) () -> {
                    assertEquals(1, LevelConfig.currentLap);
                    assertFalse(LevelConfig.raceFinished);
                    assertTrue(ObjectManager.objects.items.stream().noneMatch(o -> o instanceof Countdown));
                    assertEquals(0, Race.view().bike.falls);
                },
                "wait 200\n",
                (Runnable) () -> score[0] = LevelConfig.distance / 10,
                "1\n1\n",
                Race.untilRace(() -> {
                    assertNotSame(first[0], Race.view());
                    assertEquals(602, GameplayView.gameMode);
                    assertEquals(0, LevelConfig.currentLevel);
                }),
                "key 4\nwait 1\n3\nwait 60\nshot\nquit\n")));
        assertEquals(1, first[0].bike.falls);
        assertTrue(score[0] > 1000);
        assertTrue(out.contains("[Game over] Distance: " + score[0]));
        assertTrue(out.contains("[Game over] Distance: 0"));
        assertFalse(out.contains("New top score"));
        assertEquals("999999", game.prefs().getProperty("topScore"));
        assertEquals("Champ", game.prefs().getProperty("userName"));
        assertTrue(GameRun.shots(out)[1].contains("skeleton menu_buttons/menu_buttons.json"));
    }
}
