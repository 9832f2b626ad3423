/*
 * Covers two things: a whole two-lap race of level 8, and how the message queue expires its
 * messages. The race test seeds saved progress, rides the race, and checks the lap boards, the
 * result line and the saved time and stars. It then runs the game a second time on the same
 * preferences, where level select must show the same progress and a slower race must leave the
 * best time alone. The second test drives ObjectManager directly and needs no running game.
 */
package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.assets.ObjectList;
import com.taltavik.screens.LevelConfig;
import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.Message;
import com.taltavik.tilemap.MessageQueue;
import com.taltavik.tilemap.ObjectManager;
import com.taltavik.tilemap.Vector3;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/** The laps of level 8 (2 laps), the result, and the progress at the next start. */
class LapsTest {
    @Test
    void lapsAreCountedAndTheResultIsStoredAndKept() throws Exception {
        GameRun game = new GameRun();
        // Seeded before the run so that the script can pick level 8 from level select.
        game.putPref("s0", " 000000040");
        String out = game.run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_8, Race.untilRace(() -> { }),
                "down 400 300\nwait 240\nshot\n",
                (Runnable) () -> {
                    assertEquals(2, LevelConfig.totalLaps);
                    assertEquals(2, LevelConfig.currentLap);
                    assertFalse(LevelConfig.raceFinished);
                    // shown when the board was passed, a quarter second ago
                    String now = MathUtils.formatTime(LevelConfig.raceTime);
                    // The board's message was added shortly before this check, and raceTime may
                    // have moved on by one since then, so either value is accepted.
                    String before = MathUtils.formatTime(LevelConfig.raceTime - 1);
                    assertTrue(ObjectManager.messageQueue.messages.items.stream()
                            .anyMatch(m -> ((Message) m).text.equals(now) || ((Message) m).text.equals(before)), "the lap time shows");
                },
                "wait 180\nshot\nwait 200\n1\nwait 60\nshot\nquit\n")));
        String[] shots = GameRun.shots(out);
        assertTrue(shots[1].contains("Images/GUI/GamePlayView/lap_board_0.png"), "the board of lap 1");
        assertTrue(shots[2].contains("Images/GUI/GamePlayView/lap_final_0.png"), "the board of the last lap");
        // LevelConfig is static, so after the run it still holds the finished race's time.
        int time = LevelConfig.raceTime;
        // The best time equals this race's time because no earlier time was saved in these
        // preferences.
        assertTrue(out.contains("[Level 8 complete] Time " + MathUtils.formatTime(time) + ", best " + MathUtils.formatTime(time) + ", stars 3"));
        Properties saved = game.prefs();
        assertEquals(String.valueOf(time), saved.getProperty("8t"));
        assertEquals(" 000000034", saved.getProperty("s0"), "3 stars for level 8, level 9 unlocked");
        assertEquals("0000000000", saved.getProperty("s1"));
        assertEquals("0", saved.getProperty("s6"));
        assertTrue(shots[3].contains("Images/GUI/LevelSelectView/level_block.png 468 212"), "level 9 is open");

        // the next start shows the same progress; a slower race (the throttle let go for a while)
        // keeps the best time
        out = game.run(GameRun.script(Race.parts(Race.LEVEL_SELECT + "shot\n" + Race.LEVEL_8, Race.untilRace(() -> { }),
                "down 400 300\nwait 60\nup 400 300\nwait 120\ndown 400 300\nwait 600\n1\nwait 30\nquit\n")));
        shots = GameRun.shots(out);
        // Each of the three stars saved for level 8 draws one block_star image on level select.
        assertEquals(3, Race.lines(shots[1], "Images/GUI/LevelSelectView/block_star.png").size());
        assertTrue(shots[1].contains("Images/GUI/LevelSelectView/level_block.png 468 212"));
        assertTrue(LevelConfig.raceTime > time);
        // The slower race left "8t" unchanged, so the stored time stays the fastest one.
        assertEquals(String.valueOf(time), game.prefs().getProperty("8t"));
        assertEquals(" 000000034", game.prefs().getProperty("s0"));
    }

    @Test
    void eachMessageExpiresAfterItsOwnDuration() {
        // Fresh static state, so updateAll sees only the three messages added below and nothing
        // left from earlier runs.
        ObjectManager.objects = new ObjectList();
        ObjectManager.messageQueue = new MessageQueue();
        for (String text : new String[] {"1:05", "GO!!", "2:10"}) {
            // "GO!!" gets a duration of 0 and expires on the first update, while the two 60000
            // messages stay.
            ObjectManager.messageQueue.add(text, text.equals("GO!!") ? 0 : 60000, new Vector3(0, 0), new Vector3(0, 0));
        }
        ObjectManager.updateAll();
        // The survivors keep their insertion order.
        assertEquals(List.of("1:05", "2:10"), ObjectManager.messageQueue.messages.items.stream().map(m -> ((Message) m).text).toList());
    }
}
