/*
 * Drives the scores screen against a local ScoreServer that is reached through the HTTP proxy
 * properties. Nothing listens on the chosen port when the screen first opens, so its request fails
 * and the screen offers Yes and No. An action placed between the input lines then starts the
 * server on that port. Yes retries and gets the table, and the back button returns to the menu.
 */
package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.taltavik.standin.ScoreServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import org.junit.jupiter.api.Test;

/** Scores posts the player's top score and shows the table; Yes (750 450) retries. */
class HighScoresTest {
    @Test
    void scoresArePostedAndShownAndAFailedConnectionCanBeRetried() throws Exception {
        int port;
        // Opening a server socket on port 0 and closing it again leaves a port with no listener,
        // so the game's first request is refused until the action starts ScoreServer on the same
        // port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // A one-element array lets the action's lambda store the server so that the finally block
        // can stop it.
        HttpServer[] server = new HttpServer[1];
        GameRun game = new GameRun();
        try {
            // the server is down at first: the screen offers a retry
            String out = game.run(GameRun.script(GameRun.TO_MENU + "tap 206 275\nwait 90\nshot\n",
                    (Runnable) () -> {
                        try {
                            server[0] = ScoreServer.start(port);
                        } catch (IOException e) {
                            // Runnable cannot throw a checked IOException, so it is wrapped.
                            throw new UncheckedIOException(e);
                        }
                    },
                    "tap 750 450\nwait 90\nshot\ntap 40 450\nwait 10\nshot\nquit\n"));
            String[] shots = GameRun.shots(out);
            assertTrue(shots[1].contains("image Images/GUI/yes_button.png 704 416"));
            assertTrue(shots[1].contains("image Images/GUI/no_button.png 0 416"));
            String uuid = game.prefs().getProperty("UUID");
            assertNotNull(uuid, "a UUID is made and kept");
            assertTrue(out.contains("Server response: player|0|" + "-|-|".repeat(29) + "1|"));
            assertFalse(shots[2].contains("yes_button.png"));
            assertTrue(shots[2].contains("image Images/GUI/back_button.png 0 416"));
            assertTrue(shots[3].contains("skeleton menu_buttons/menu_buttons.json"));
        } finally {
            // The server is null when the run ends before the action starts it.
            if (server[0] != null) {
                server[0].stop(0);
            }
        }
    }
}
