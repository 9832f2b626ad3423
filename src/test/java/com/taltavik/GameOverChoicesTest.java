package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.screens.GameplayView;
import com.taltavik.screens.LevelConfig;
import com.taltavik.tilemap.GameManager;
import org.junit.jupiter.api.Test;

/** Issue 4, job 3: Retry, High scores and Menu from the survival game-over dialog. */
class GameOverChoicesTest {
    @Test
    void retryHighScoresAndMenu() throws Exception {
        GameRun game = new GameRun();
        game.putPref("userName", "Champ");
        game.putPref("topScore", "999999");
        GameplayView[] first = new GameplayView[1];
        String out = game.run(GameRun.script(Race.parts(Race.SURVIVAL, Race.untilRace(() -> first[0] = Race.view()),
                "down 400 300\nwait 30\nkey 4\nwait 1\n1\n",
                // Retry: survival again, from level 0
                Race.untilRace(() -> {
                    assertNotSame(first[0], Race.view());
                    assertEquals(602, GameplayView.gameMode);
                    assertEquals(0, LevelConfig.currentLevel);
                }),
                // Back before the first throttle: distance 0
                "key 4\nwait 1\n2\nwait 10\n",
                (Runnable) () -> assertEquals(207, GameManager.currentScreen.screenId),
                "key 4\nwait 30\ntap 184 226\nwait 5\ntap 206 275\n",
                Race.untilRace(() -> { }),
                "key 4\nwait 1\n3\nwait 60\n",
                (Runnable) () -> assertEquals(201, GameManager.currentScreen.screenId),
                "quit\n")));
        assertEquals(3, out.split("\\[Game over]", -1).length - 1);
        assertTrue(out.contains("[Game over] Distance: 0"));
    }
}
