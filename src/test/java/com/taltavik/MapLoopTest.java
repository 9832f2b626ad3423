/*
 * Checks survival's map loop without riding the whole map. An action moves scrollX to column 9950,
 * and the test checks that the map keeps going there. Later it checks that the view has jumped
 * back to one of the two loop targets, that the visited flags were cleared and that the old
 * objects were removed. A later shot and object count then show new objects spawned ahead.
 */
package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.tilemap.ObjectManager;
import com.taltavik.tilemap.TileMap;
import org.junit.jupiter.api.Test;

/**
 * Survival's map loops from column 9970 back to 2830 or 4300, and the world
 * objects are spawned again. The test moves the map near the end instead of riding 10,000 columns.
 */
class MapLoopTest {
    @Test
    void pastColumn9970TheMapLoopsAndTheObjectsComeAgain() throws Exception {
        GameRun game = new GameRun();
        game.putPref("userName", "Champ");
        game.putPref("topScore", "999999");
        String out = game.run(GameRun.script(Race.parts(Race.SURVIVAL, Race.untilRace(() -> { }),
                "down 400 300\nwait 60\n",
                (Runnable) () -> {
                    // The test's own comment treats this flag as the pickup of column 20, set once
                    // that pickup has spawned.
                    assertTrue(TileMap.visited[7][20], "the pickup of column 20 was spawned");
                    // scrollX counts pixels, so tileSize * 9950 puts the view's left edge at
                    // column 9950, 20 columns short of the loop point.
                    Race.view().tileMap.scrollX = TileMap.tileSize * 9950;
                },
                // short of column 9970 the map goes on
                "wait 10\n",
                (Runnable) () -> assertTrue(Race.view().tileMap.scrollX / TileMap.tileSize >= 9950),
                "wait 50\n",
                (Runnable) () -> {
                    int column = Race.view().tileMap.scrollX / TileMap.tileSize;
                    // After the loop the bike rides on for a few frames, so a ten-column window
                    // past each target is accepted.
                    assertTrue(column >= 2830 && column < 2840 || column >= 4300 && column < 4310, "column " + column);
                    assertFalse(TileMap.visited[7][20], "visited is cleared");
                    assertEquals(4, ObjectManager.objects.items.size(), "the old stretch's objects are gone");
                },
                "wait 110\nshot\n",
                (Runnable) () -> assertTrue(ObjectManager.objects.items.size() > 4),
                "wait 300\n1\n3\nwait 30\nquit\n")));
        String shot = GameRun.shots(out)[1];
        // Any one of the three object images in the shot counts as a new object.
        assertTrue(shot.contains("GamePlayView/pickup_") || shot.contains("GamePlayView/breaker") || shot.contains("GamePlayView/banner_"),
                "new objects ahead");
        assertTrue(out.contains("[Game over]"));
    }
}
