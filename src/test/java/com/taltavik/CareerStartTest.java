package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.screens.GameplayView;
import com.taltavik.screens.LevelConfig;
import com.taltavik.tilemap.Message;
import com.taltavik.tilemap.ObjectManager;
import com.taltavik.tilemap.TileMap;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** A career level starts from level select; the race starts at the first throttle. */
class CareerStartTest {
    @Test
    void theLevelOpensWithTheRidersAtTheSpawnAndStartsAtTheFirstThrottle() throws Exception {
        List<String> messages = new ArrayList<>();
        int[] scroll = new int[1];
        String out = new GameRun().run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_2,
                Race.untilRace(() -> {
                    for (Object m : ObjectManager.messageQueue.messages.items) {
                        messages.add(((Message) m).text);
                    }
                }),
                // a key other than Back starts nothing
                "wait 30\nkey 62\nwait 30\nshot\n",
                (Runnable) () -> {
                    assertEquals(0, LevelConfig.raceTime);
                    assertEquals(0f, Race.view().bike.speed);
                    scroll[0] = Race.view().tileMap.scrollX;
                },
                // the first touch is a nitro swipe: it starts the race, but the meter is empty
                Race.NITRO + "wait 5\n",
                (Runnable) () -> assertFalse(Race.view().bike.isNitroActive()),
                "down 400 300\nwait 120\nshot\n",
                (Runnable) () -> {
                    assertTrue(LevelConfig.raceTime >= 2);
                    assertTrue(Race.view().tileMap.scrollX > scroll[0] + 500);
                },
                "quit\n")));
        assertTrue(messages.contains("GO!!"), "GO!! shows as the race opens");
        assertEquals(601, GameplayView.gameMode);
        assertEquals(2, LevelConfig.currentLevel);
        assertEquals(1, LevelConfig.totalLaps);
        String[] shots = GameRun.shots(out);
        // the spawn tile (column 10) is under the riders: the player in lane 4, the rivals in 1 to 3
        assertEquals(10, (scroll[0] + 240) / TileMap.tileSize);
        assertTrue(shots[1].contains("skeleton CommonSkeleton/biker.json start point 240 391"));
        assertTrue(shots[1].contains("skeleton CommonSkeleton/biker_red.json start point 240 261"));
        assertTrue(shots[1].contains("skeleton CommonSkeleton/biker_green.json start point 240 306"));
        assertTrue(shots[1].contains("skeleton CommonSkeleton/biker_yellow.json start point 240 351"));
        assertFalse(shots[2].contains("start point"), "after the start every rider rides");
    }
}
