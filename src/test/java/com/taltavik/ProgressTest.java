package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.assets.PreferencesStore;
import com.taltavik.screens.GameMain;
import com.taltavik.screens.LevelConfig;
import org.junit.jupiter.api.Test;

/** Values written through PreferencesStore are there at the next start. */
class ProgressTest {
    @Test
    void progressLaunchCountUuidAndSignInChoiceAreKept() throws Exception {
        GameRun game = new GameRun();
        // keys make the UUID until it is long enough; the sign-in button (650 50) signs out
        game.run(GameRun.script(GameRun.TO_MENU + "key 29\nkey 29\nkey 29\nkey 29\ntap 650 50\nwait 5\n",
                (Runnable) () -> {
                    PreferencesStore.setString("s1", "3000000000");
                    // not exactly "true": the next start leaves the flag unchanged
                    PreferencesStore.setString("crashMsgShown", "TRUE");
                },
                "quit\n"));
        String uuid = game.prefs().getProperty("UUID");
        assertNotNull(uuid);

        String out = game.run(GameRun.TO_MENU + "quit\n");
        assertTrue(out.contains("isUUIDObtained: true\nUUID: " + uuid + "\n"));
        assertTrue(out.contains("Fetching level data:  000000000" + "3000000000" + "0000000000".repeat(4) + "0\n"));
        assertEquals('3', LevelConfig.levelData.charAt(10));
        assertTrue(out.contains("shouldConnectfalse"));
        assertFalse(out.contains("signed in"));
        assertEquals("2", game.prefs().getProperty("launchCount"));
        assertFalse(GameMain.crashMsgShown);
    }
}
