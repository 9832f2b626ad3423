/*
 * Loads the gameplay images into static fields and frees them again. load must run before any
 * field is read. Every image it makes goes through image, which records it in loaded. dispose
 * frees the texture of each Drawer recorded since the last dispose, then the skid sprites, which
 * are tracked apart.
 */
package com.taltavik.screens;

import com.taltavik.assets.Drawer;
import com.taltavik.assets.SpriteFrame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gameplay art shared by the world objects and the riders, loaded by GameplayView for each race.
 */
public final class Assets {

    private static final String DIR = "/Images/GUI/GamePlayView/";

    public static Drawer[] bannerFrames;
    public static Drawer[] pickupFrames;
    /** Lap board of the final lap. */
    public static Drawer[] playerLaneFrames;
    /** Lap board of the earlier laps, with the lap number drawn on it. */
    public static Drawer[] rivalLaneFrames;
    public static Drawer shadow;
    public static SpriteFrame[] skidFrames;
    public static Drawer[] breaker302Upper, breaker302Lower;
    public static Drawer[] breaker303Upper, breaker303Lower;
    public static Drawer[] breaker304Upper, breaker304Lower;
    public static Drawer[] breaker305Upper, breaker305Lower;
    public static Drawer[] breaker306Upper, breaker306Lower;
    public static Drawer[] breaker307Upper, breaker307Lower;
    public static Drawer[] breaker308Upper, breaker308Lower;
    /** Cell images indexed by tile id; ids without art are null and not drawn. */
    public static Drawer[] tileImages;
    /**
     * Fed only by image; the skid frames from SpriteFrame.loadSprites are not in it.
     */
    private static final List<Drawer> loaded = new ArrayList<>();

    /**
     * The checked IOException can come only from SpriteFrame.loadSprites, since neither Drawer's
     * constructor nor image declares one; if it is thrown, the images made before it stay in
     * loaded, and a later dispose still frees them.
     */
    public static void load() throws IOException {
        bannerFrames = frames("banner", 2);
        pickupFrames = frames("pickup", 2);
        playerLaneFrames = frames("lap_final", 1);
        rivalLaneFrames = frames("lap_board", 1);
        shadow = image("shadow.png");
        skidFrames = SpriteFrame.loadSprites(DIR + "skid");
        breaker302Upper = frames("breaker302_upper", 1);
        breaker302Lower = frames("breaker302_lower", 1);
        breaker303Upper = frames("breaker303_upper", 1);
        breaker303Lower = frames("breaker303_lower", 1);
        breaker304Upper = frames("breaker304_upper", 1);
        breaker304Lower = frames("breaker304_lower", 1);
        breaker305Upper = frames("breaker305_upper", 1);
        breaker305Lower = frames("breaker305_lower", 1);
        breaker306Upper = frames("breaker306_upper", 1);
        breaker306Lower = frames("breaker306_lower", 1);
        breaker307Upper = frames("breaker307_upper", 1);
        breaker307Lower = frames("breaker307_lower", 1);
        breaker308Upper = frames("breaker308_upper", 1);
        breaker308Lower = frames("breaker308_lower", 1);
        // Each id in drawn must be below 64, or the store into the array throws. The file name is
        // the id in decimal: an id of 7 loads /Images/GUI/GamePlayView/Tiles/7.png, which Drawer
        // reads as Images/GUI/GamePlayView/Tiles/7.png once it drops the leading slash.
        tileImages = new Drawer[64];
        short[] drawn = { Tile.GROUND, Tile.PICKUP_LANE_4, Tile.UP_30, Tile.TOP_30, Tile.DOWN_30, Tile.UP_45, Tile.DOWN_45, Tile.KICKER, Tile.BIG_KICKER };
        for (short id : drawn) {
            tileImages[id] = image("Tiles/" + id + ".png");
        }
    }

    public static void dispose() {
        // The static fields keep pointing at the freed Drawers, so load must run again before
        // anything is drawn.
        for (Drawer drawer : loaded) {
            drawer.texture.dispose();
        }
        loaded.clear();
        SpriteFrame.disposeSprites(skidFrames);
    }

    private static Drawer image(String name) {
        Drawer drawer = new Drawer(DIR + name);
        loaded.add(drawer);
        return drawer;
    }

    // name_0.png, name_1.png, ...
    private static Drawer[] frames(String name, int count) {
        // A count of 1 gives a one-element array, as the lap boards and breakers use.
        Drawer[] frames = new Drawer[count];
        for (int i = 0; i < count; i++) {
            frames[i] = image(name + "_" + i + ".png");
        }
        return frames;
    }
}
