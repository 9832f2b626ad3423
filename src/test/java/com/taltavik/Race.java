package com.taltavik;

import com.taltavik.screens.GameplayView;
import com.taltavik.tilemap.GameManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Input for the race tests. The player rides at screen x 240, in lane 4 at first; the map's lap
 * boards are at columns 80 and 160 (a race of a 1-lap level takes about 4 seconds at full speed).
 */
final class Race {
    /** Menu, Play, Career: level select. */
    static final String LEVEL_SELECT = GameRun.TO_MENU + "tap 184 226\nwait 5\ntap 184 226\nwait 40\n";
    /** Menu, Play, Survival. */
    static final String SURVIVAL = GameRun.TO_MENU + "tap 184 226\nwait 5\ntap 206 275\n";
    /** A level's icon (levels 1, 2 and 8 of page 1), then the panel's play. */
    static final String LEVEL_1 = "tap 100 140\nwait 60\ntap 634 362\n";
    static final String LEVEL_2 = "tap 244 148\nwait 60\ntap 634 362\n";
    static final String LEVEL_8 = "tap 372 244\nwait 60\ntap 634 362\n";
    /**
     * Swipes made with a second finger, so that the first can hold the throttle. Long enough to
     * count even when the detector drops the first sample (it does after an earlier swipe).
     */
    static final String LANE_UP = swipe(300, 350, 300, 100);
    static final String LANE_DOWN = swipe(300, 100, 300, 350);
    static final String NITRO = swipe(200, 300, 450, 300);

    private static String swipe(int x0, int y0, int x1, int y1) {
        return "down " + x0 + " " + y0 + " 1\ndrag " + (x0 + x1) / 2 + " " + (y0 + y1) / 2 + " 1\ndrag " + x1 + " " + y1
                + " 1\nup " + x1 + " " + y1 + " 1\n";
    }

    /**
     * Input that waits, two frames at a time, until the race view is open (at most 6 seconds) and
     * then runs atOpen once, on the render thread.
     */
    static Object[] untilRace(Runnable atOpen) {
        boolean[] open = new boolean[1];
        List<Object> parts = new ArrayList<>();
        for (int i = 0; i < 180; i++) {
            parts.add("wait 2\n");
            parts.add((Runnable) () -> {
                if (!open[0] && GameManager.currentScreen instanceof GameplayView) {
                    open[0] = true;
                    atOpen.run();
                }
            });
        }
        parts.add((Runnable) () -> {
            if (!open[0]) {
                throw new AssertionError("the race view did not open");
            }
        });
        return parts.toArray();
    }

    /** Joins script parts and arrays of parts into one script. */
    static Object[] parts(Object... parts) {
        List<Object> all = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof Object[] many) {
                all.addAll(List.of(many));
            } else {
                all.add(part);
            }
        }
        return all.toArray();
    }

    /** The lines of a shot that draw the given file. */
    static List<String> lines(String shot, String file) {
        List<String> found = new ArrayList<>();
        for (String line : shot.split("\n")) {
            if (line.contains(file)) {
                found.add(line);
            }
        }
        return found;
    }

    /** The x of the first line of a shot that draws the given file. */
    static float x(String shot, String file) {
        return coordinate(shot, file, 0);
    }

    /** The y of the first line of a shot that draws the given file. */
    static float y(String shot, String file) {
        return coordinate(shot, file, 1);
    }

    // "image <file> x y w h", or "skeleton <file> <animation, may hold spaces> x y"
    private static float coordinate(String shot, String file, int index) {
        String[] words = lines(shot, file).get(0).split(" ");
        return Float.parseFloat(words[words[0].equals("skeleton") ? words.length - 2 + index : 2 + index]);
    }

    static GameplayView view() {
        return GameplayView.instance;
    }
}
