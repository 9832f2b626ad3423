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
 * down/drag/up X Y [P], tap X Y and key CODE one frame is rendered, after wait N N frames; pause
 * and resume call the listener's (as the system does when the game goes to the background and
 * back), shot prints the last frame, quit (or the end of the input) ends the run.
 */
public class HeadlessApplication extends Application {
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    private static InputStream script = System.in;
    private final ApplicationListener listener;

    /** Runs the listener on the script's lines and returns when the application ends. */
    public HeadlessApplication(ApplicationListener listener, InputStream input) {
        script = input;
        this.listener = listener;
        Gdx.app = this;
        Gdx.audio = new Audio();
        Gdx.input = new Input();
        Gdx.files = new Files();
        Gdx.net = new Net();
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
        int[] numbers = new int[words.length];
        try {
            for (int i = 1; i < words.length; i++) {
                numbers[i] = Integer.parseInt(words[i]);
            }
        } catch (NumberFormatException ex) {
            System.err.println("unknown input line: " + line);
            return 0;
        }
        InputProcessor input = Gdx.input.getInputProcessor();
        switch (words[0]) {
            case "down", "drag", "up", "tap" -> {
                if (words.length < 3) {
                    break;
                }
                int pointer = words.length > 3 ? numbers[3] : 0;
                if (input != null) {
                    if (words[0].equals("drag")) {
                        input.touchDragged(numbers[1], numbers[2], pointer);
                    }
                    if (words[0].equals("down") || words[0].equals("tap")) {
                        input.touchDown(numbers[1], numbers[2], pointer, 0);
                    }
                    if (words[0].equals("up") || words[0].equals("tap")) {
                        input.touchUp(numbers[1], numbers[2], pointer, 0);
                    }
                }
                return 1;
            }
            case "key" -> {
                if (words.length < 2) {
                    break;
                }
                if (input != null) {
                    input.keyDown(numbers[1]);
                    input.keyUp(numbers[1]);
                }
                return 1;
            }
            case "wait" -> {
                if (words.length < 2) {
                    break;
                }
                return numbers[1];
            }
            case "pause" -> {
                listener.pause();
                return 0;
            }
            case "resume" -> {
                listener.resume();
                return 0;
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
        // a missing argument or an unknown word; what the game throws goes through, as in libGDX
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
