package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.assets.GameEngine;
import com.taltavik.screens.AnimationState;
import com.taltavik.screens.BikerPlayer;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Riding level 1. The lane-4 pickup is at column 20, the jump ramp at 30, a
 * speed breaker of lanes 1 and 2 at 62, the lap board at 80.
 */
class RideTest {
    @Test
    void throttleLanesRampsBreakerPickupNitroAndRivals() throws Exception {
        float[] speed = new float[1];
        String out = new GameRun().run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_1,
                // the rivals' lane changes, leaps and respawns are random: a fixed seed makes them repeatable
                Race.untilRace(() -> GameEngine.instance.random.setSeed(2)),
                "down 400 300\nwait 30\n",
                (Runnable) () -> speed[0] = bike().speed,
                "up 400 300\nwait 20\n",
                (Runnable) () -> assertTrue(bike().speed < speed[0] && speed[0] > 0, "letting go slows the bike"),
                // a swipe down from lane 4, the lowest lane, is ignored
                "down 400 300\n" + Race.LANE_DOWN,
                (Runnable) () -> {
                    assertEquals(4, bike().type);
                    assertFalse(Race.view().swipedBelow);
                },
                "shot\nwait 1\nshot\nwait 75\n" + Race.LANE_UP + "wait 35\n",
                (Runnable) () -> {
                    assertEquals(30f, bike().boostMeter, "the pickup filled the meter");
                    assertEquals(3, bike().type);
                    assertTrue(bike().position.y < 300, "the ramp launched a jump");
                },
                Race.LANE_UP + "wait 100\n1\n",
                (Runnable) () -> {
                    assertEquals(1, bike().falls, "the speed breaker taken on the ground");
                    assertEquals(2, bike().group);
                    assertTrue(bike().active || bike().animator.currentState == AnimationState.STAND_LOOP);
                },
                "wait 30\nshot\n",
                (Runnable) () -> assertTrue(!bike().active && !bike().visible && bike().speed > 0, "recovered"),
                Race.NITRO + "wait 3\n",
                (Runnable) () -> {
                    assertTrue(bike().isNitroActive());
                    assertEquals(40f, bike().speed);
                    assertTrue(bike().boostMeter < 30);
                },
                "wait 60\n1\nwait 30\nquit\n")));
        assertTrue(out.contains("[Tip]"));
        assertTrue(out.contains("[Level 1 complete]"));
        String[] shots = GameRun.shots(out);
        // one frame: the pickup, the ground and the background move by the same camera shift
        String pickup = "Images/GUI/GamePlayView/pickup_";
        float shift = Race.x(shots[2], pickup) - Race.x(shots[1], pickup);
        assertTrue(shift < 0);
        List<String> ground = Race.lines(shots[2], "Images/GUI/GamePlayView/Tiles/2.png");
        float groundX = Race.x(shots[1], "Images/GUI/GamePlayView/Tiles/2.png");
        assertTrue(ground.stream().anyMatch(l -> Float.parseFloat(l.split(" ")[2]) == groundX + shift));
        String background = "Images/GUI/GamePlayView/background.png";
        assertTrue(Race.x(shots[2], background) != Race.x(shots[1], background));
        // the rivals race: ahead of the slowed player early on, overtaken by the end
        assertTrue(rivalXs(shots[1]).stream().anyMatch(x -> x > 240));
        assertTrue(rivalXs(shots[3]).stream().anyMatch(x -> x < 240));
    }

    private static BikerPlayer bike() {
        return Race.view().bike;
    }

    private static List<Float> rivalXs(String shot) {
        return List.of(Race.x(shot, "CommonSkeleton/biker_red.json"), Race.x(shot, "CommonSkeleton/biker_green.json"),
                Race.x(shot, "CommonSkeleton/biker_yellow.json"));
    }
}
