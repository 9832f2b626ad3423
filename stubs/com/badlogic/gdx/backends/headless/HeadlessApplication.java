// Stand-in for libGDX's com.badlogic.gdx.backends.headless.HeadlessApplication (the headless backend).
package com.badlogic.gdx.backends.headless;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Renders at about 60 frames a second on the calling thread, driven by input lines: after each of
 * down/drag/up X Y [P], tap X Y and key CODE one frame is rendered, after wait N N frames; shot
 * prints the last frame, quit (or the end of the input) ends the run.
 */
public class HeadlessApplication extends Application {
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    private static InputStream script = System.in;

    public HeadlessApplication(ApplicationListener listener) {
        this(listener, System.in);
    }

    /** Runs the listener on the script's lines and returns when the application ends. */
    public HeadlessApplication(ApplicationListener listener, InputStream input) {
        script = input;
        Gdx.a = this;
        Gdx.c = new Audio();
        Gdx.d = new Input();
        Gdx.e = new Files();
        Gdx.f = new Net();
        listener.create();
        long next = System.nanoTime();
        String line;
        while (running && (line = readLine()) != null) {
            int frames = apply(line.trim());
            for (int i = 0; i < frames && running; i++) {
                runPosted();
                listener.render();
                next += FRAME_NANOS;
                long sleep = next - System.nanoTime();
                if (sleep > 0) {
                    try {
                        Thread.sleep(sleep / 1_000_000, (int) (sleep % 1_000_000));
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        running = false;
                    }
                } else {
                    next = System.nanoTime();
                }
            }
        }
        listener.pause();
        listener.dispose();
    }

    /** Applies one input line; returns how many frames to render before the next line. */
    private int apply(String line) {
        String[] words = line.split("\\s+");
        InputProcessor input = Gdx.d.getInputProcessor();
        try {
            switch (words[0]) {
                case "down", "drag", "up", "tap" -> {
                    int x = Integer.parseInt(words[1]);
                    int y = Integer.parseInt(words[2]);
                    int pointer = words.length > 3 ? Integer.parseInt(words[3]) : 0;
                    if (input != null) {
                        if (words[0].equals("drag")) {
                            input.touchDragged(x, y, pointer);
                        }
                        if (words[0].equals("down") || words[0].equals("tap")) {
                            input.touchDown(x, y, pointer, 0);
                        }
                        if (words[0].equals("up") || words[0].equals("tap")) {
                            input.touchUp(x, y, pointer, 0);
                        }
                    }
                    return 1;
                }
                case "key" -> {
                    int code = Integer.parseInt(words[1]);
                    if (input != null) {
                        input.keyDown(code);
                        input.keyUp(code);
                    }
                    return 1;
                }
                case "wait" -> {
                    return Integer.parseInt(words[1]);
                }
                case "shot" -> {
                    System.out.println("shot");
                    String frame = PolygonSpriteBatch.lastFrame();
                    if (!frame.isEmpty()) {
                        System.out.println(frame);
                    }
                    return 0;
                }
                case "quit" -> {
                    running = false;
                    return 0;
                }
                case "" -> {
                    return 0;
                }
                default -> {
                }
            }
        } catch (RuntimeException ex) {
            // a malformed number or a missing argument: reported below like an unknown line
        }
        System.err.println("unknown input line: " + line);
        return 0;
    }

    /**
     * Stand-in only: the next line of the running application's input (null at its end), read byte
     * by byte so that no line is buffered away from the backend or a console dialog.
     */
    public static synchronized String readLine() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            int b;
            while ((b = script.read()) != -1 && b != '\n') {
                bytes.write(b);
            }
            if (b == -1 && bytes.size() == 0) {
                return null;
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        String line = bytes.toString(StandardCharsets.UTF_8);
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }
}
