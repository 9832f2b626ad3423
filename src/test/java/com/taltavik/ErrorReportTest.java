package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.taltavik.assets.PlatformService;
import com.taltavik.standin.ScoreServer;
import org.junit.jupiter.api.Test;

/** Reported errors reach the report page on the report thread's next pass (every 10 s). */
class ErrorReportTest {
    @Test
    void reportsReachTheReportPageOnceAndTheQueueEmpties() throws Exception {
        HttpServer server = ScoreServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        GameRun game = new GameRun();
        // a launch count that is not a number: the rate prompt throws at the first screen change,
        // which the game reports
        game.putPref("launchCount", "abc");
        try {
            String out = game.run(GameRun.script(GameRun.TO_MENU,
                    (Runnable) () -> {
                        // the same error twice is queued once
                        PlatformService.reportError("test", new IllegalStateException("boom"));
                        PlatformService.reportError("test", new IllegalStateException("boom"));
                        assertEquals(2, PlatformService.errorReports.reports.size());
                    },
                    "wait 900\n",
                    (Runnable) () -> assertEquals(0, PlatformService.errorReports.reports.size()),
                    "shot\nquit\n"));
            assertTrue(out.contains("report from Motorbike racing game 1.0.0: changeView: java.lang.NumberFormatException: For input string: \"abc\""));
            assertEquals(1, out.split("test: java.lang.IllegalStateException: boom", -1).length - 1);
            assertTrue(out.contains("test: java.lang.IllegalStateException: boom\n  at [com.taltavik.ErrorReportTest."), "the stack trace is sent");
            assertTrue(GameRun.shots(out)[1].contains("skeleton menu_buttons/menu_buttons.json"), "the menu still shows");
        } finally {
            server.stop(0);
        }
    }
}
