/*
 * Starts level 2, holds the throttle, then sends the harness's pause command. Runnables placed
 * between script steps check that the tile map's scrollX does not change while paused, and that it
 * grows again after resume.
 */
package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.screens.AnimationIds;
import com.taltavik.screens.GameSounds;
import com.taltavik.screens.LevelConfig;
import org.junit.jupiter.api.Test;

/** The host's pause holds the race and mutes all but the stage-clear sound. */
class RacePauseTest {
    @Test
    void pauseHoldsTheRaceUntilResume() throws Exception {
        // A one-element array lets the lambdas keep the scrollX seen at pause and compare against
        // it in later steps.
        int[] scroll = new int[1];
        new GameRun().run(GameRun.script(Race.parts(Race.LEVEL_SELECT + Race.LEVEL_2, Race.untilRace(() -> { }),
                "down 400 300\nwait 30\npause\n",
                (Runnable) () -> {
                    assertTrue(LevelConfig.isPaused);
                    scroll[0] = Race.view().tileMap.scrollX;
                    GameSounds.playSound(AnimationIds.lap);
                    GameSounds.playSound(AnimationIds.stageClear);
                    // Both sounds were just started while paused, yet only the stage-clear one
                    // reports playing.
                    assertFalse(GameSounds.isSoundPlaying(AnimationIds.lap));
                    assertTrue(GameSounds.isSoundPlaying(AnimationIds.stageClear));
                },
                // a tap while paused does not move the race
                "wait 20\ntap 400 300\nwait 10\n",
                (Runnable) () -> assertEquals(scroll[0], Race.view().tileMap.scrollX),
                "resume\nwait 10\n",
                (Runnable) () -> {
                    assertFalse(LevelConfig.isPaused);
                    assertTrue(Race.view().tileMap.scrollX > scroll[0]);
                },
                "quit\n")));
    }
}
