package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.screens.Countdown;
import com.taltavik.screens.GameplayView;
import com.taltavik.screens.LevelConfig;
import com.taltavik.tilemap.ObjectManager;
import org.junit.jupiter.api.Test;

/**
 * Issue 4, job 1: a survival run from the menu ends at the first fall (the speed breaker of lanes
 * 3 and 4 at column 214) with the distance shown. The score stays below the top: no name asked.
 */
class SurvivalRunTest {
    @Test
    void aSurvivalRunEndsAtTheFirstFallWithTheDistance() throws Exception {
        GameRun game = new GameRun();
        game.putPref("userName", "Champ");
        game.putPref("topScore", "999999");
        String out = game.run(GameRun.script(Race.parts(Race.SURVIVAL,
                Race.untilRace(() -> {
                    assertEquals(602, GameplayView.gameMode);
                    assertEquals(0, LevelConfig.currentLevel);
                }),
                "down 400 300\nwait 450\n",
                // the map's lap boards (columns 80 and 160) count nothing in survival
                (Runnable) () -> {
                    assertEquals(1, LevelConfig.currentLap);
                    assertFalse(LevelConfig.raceFinished);
                    assertTrue(ObjectManager.engine.items.stream().noneMatch(o -> o instanceof Countdown));
                    assertEquals(0, Race.view().bike.falls);
                },
                "wait 200\n1\n3\nwait 60\nshot\nquit\n")));
        assertEquals(1, Race.view().bike.falls);
        int score = LevelConfig.distance / 10;
        assertTrue(score > 1000);
        assertTrue(out.contains("[Game over] Distance: " + score));
        assertFalse(out.contains("New top score"));
        assertEquals("999999", game.prefs().getProperty("topScore"));
        assertEquals("Champ", game.prefs().getProperty("userName"));
        assertTrue(GameRun.shots(out)[1].contains("skeleton menu_buttons/menu_buttons.json"));
    }
}
