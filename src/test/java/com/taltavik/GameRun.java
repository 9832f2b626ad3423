package com.taltavik;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Runs the game through DesktopLauncher.run on an input script, with preferences in a folder of
 * its own, and returns everything printed to System.out meanwhile (it is echoed too). A second
 * run on the same GameRun starts again with the kept preferences.
 */
public final class GameRun {
    /** Input that waits through the splash (its bar fills in about 470 frames) into the main menu. */
    public static final String TO_MENU = "wait 540\n";

    public final Path prefsDir;

    public GameRun() throws IOException {
        prefsDir = Files.createTempDirectory("prefs");
    }

    public String run(String script) {
        return run(script(script));
    }

    public String run(InputStream script) {
        System.setProperty("gdx.prefs.dir", prefsDir.toString());
        PrintStream console = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        OutputStream both = new OutputStream() {
            @Override
            public synchronized void write(int b) {
                captured.write(b);
                console.write(b);
            }

            @Override
            public synchronized void write(byte[] b, int off, int len) {
                captured.write(b, off, len);
                console.write(b, off, len);
            }
        };
        System.setOut(new PrintStream(both, true, StandardCharsets.UTF_8));
        try {
            DesktopLauncher.run(script);
        } finally {
            System.out.flush();
            System.setOut(console);
        }
        synchronized (both) {
            return captured.toString(StandardCharsets.UTF_8);
        }
    }

    /**
     * The run's output cut at each "shot" line: element k (from 1) holds what the k-th shot
     * printed, followed by whatever the game printed before the next shot.
     */
    public static String[] shots(String out) {
        return out.split("shot\n", -1);
    }

    /** The values the game saved in its preferences file (empty before the first save). */
    public Properties prefs() throws IOException {
        Properties values = new Properties();
        Path file = prefsFile();
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                values.load(in);
            }
        }
        return values;
    }

    /** Sets a saved value before a run, as an earlier run of the game would have left it. */
    public void putPref(String key, String value) throws IOException {
        Properties values = prefs();
        values.setProperty(key, value);
        try (OutputStream out = Files.newOutputStream(prefsFile())) {
            values.store(out, null);
        }
    }

    /** One file per preferences name; the game names its preferences after itself. */
    private Path prefsFile() throws IOException {
        Properties about = new Properties();
        try (InputStream in = GameRun.class.getResourceAsStream("/game.properties")) {
            about.load(in);
        }
        return prefsDir.resolve(about.getProperty("name") + ".properties");
    }

    /**
     * An input script of text (input lines) and actions: an action runs on the game's render
     * thread when the game reads the input up to it, between two frames.
     */
    public static InputStream script(Object... parts) {
        List<InputStream> streams = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof Runnable action) {
                streams.add(new InputStream() {
                    boolean done;

                    @Override
                    public int read() {
                        if (!done) {
                            done = true;
                            action.run();
                        }
                        return -1;
                    }
                });
            } else {
                streams.add(new ByteArrayInputStream(part.toString().getBytes(StandardCharsets.UTF_8)));
            }
        }
        return new SequenceInputStream(Collections.enumeration(streams));
    }
}
