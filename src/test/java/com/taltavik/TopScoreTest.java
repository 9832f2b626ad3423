package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.taltavik.screens.GameMain;
import com.taltavik.screens.LevelConfig;
import com.taltavik.standin.ScoreServer;
import org.junit.jupiter.api.Test;

/**
 * A survival score above the top score asks the name; both are kept, posted to
 * the score server from the high-score screen, and read back at the next start.
 */
class TopScoreTest {
    @Test
    void aNewTopScoreKeepsTheNameAndAnEmptyNameKeepsTheOldOne() throws Exception {
        HttpServer server = ScoreServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            GameRun game = new GameRun();
            // the first fall: the tip, the name, then High scores
            String out = game.run(GameRun.script(Race.parts(Race.SURVIVAL, Race.untilRace(() -> { }),
                    "down 400 300\nwait 650\n1\nAce\n2\nwait 120\nshot\nquit\n")));
            int first = LevelConfig.distance / 10;
            assertTrue(out.contains("[New top score: " + first + "]"));
            assertEquals(String.valueOf(first), game.prefs().getProperty("topScore"));
            assertEquals("Ace", game.prefs().getProperty("userName"));
            assertTrue(out.contains("Server response: Ace|" + first + "|"), "posted and listed by the server");
            // the high-score screen's first row shows the score: one digit glyph each from x 533
            String table = GameRun.shots(out)[1];
            for (int i = 0; i < String.valueOf(first).length(); i++) {
                assertTrue(table.contains("image Fonts/score_aboutcontent.png " + (533 + 13 * i) + " 45 "));
            }

            // the next start knows both; out of the lower lanes' speed breakers the run goes
            // further and ends on Back; an empty name keeps the old one
            out = game.run(GameRun.script(Race.parts(Race.SURVIVAL,
                    Race.untilRace(() -> {
                        assertEquals("Ace", GameMain.userName);
                        assertEquals(first, GameMain.topScore);
                    }),
                    "down 400 300\nwait 420\n" + Race.LANE_UP + "wait 40\n" + Race.LANE_UP + "wait 400\nkey 4\nwait 1\n\n3\nwait 30\nquit\n")));
            int second = LevelConfig.distance / 10;
            assertTrue(second > first);
            assertTrue(out.contains("[New top score: " + second + "]"));
            assertEquals(String.valueOf(second), game.prefs().getProperty("topScore"));
            assertEquals("Ace", game.prefs().getProperty("userName"));
        } finally {
            server.stop(0);
        }
    }
}
