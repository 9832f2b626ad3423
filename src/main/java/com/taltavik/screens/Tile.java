package com.taltavik.screens;

import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.Vector3;

/**
 * One map cell: its id and its top-left screen position. Holds the ids of the map and the rules the
 * riders and the world objects apply to them. Every predicate takes the result of
 * TileMap.getTile, which is null for an empty or outside cell, and answers false for null.
 *
 * The riders move on the ground line (GROUND cells) and ride up and down slopes; OPEN cells are the
 * track above the ground, which they fly and fall through. Object cells (specials, pickups, speed
 * breakers, lap boards, banners, the spawn point) are passable and spawn their object.
 */
public final class Tile {

    public static final short OPEN = 1;
    public static final short GROUND = 2;
    // Slopes, by kind: 30 degrees up, its flat top, 30 down, 45 up, 45 down.
    public static final short UP_30 = 10;
    public static final short TOP_30 = 11;
    public static final short DOWN_30 = 12;
    public static final short UP_45 = 13;
    public static final short DOWN_45 = 14;
    // Jump ramps, two cells wide: the id, then 301.
    public static final short KICKER = 20;
    public static final short BIG_KICKER = 21;
    // Pickups for lanes 1 to 4, placed 2, 1, 0 and -1 rows above the pickup's own row.
    public static final short PICKUP_LANE_1 = 30;
    public static final short PICKUP_LANE_2 = 31;
    public static final short PICKUP_LANE_3 = 32;
    public static final short PICKUP_LANE_4 = 33;
    // Under a speed breaker, marks it as one of the upper lanes.
    public static final short UPPER_LANE = 35;
    public static final short LAP_BOARD = 40;
    public static final short BANNER = 41;
    public static final short BREAKER_FIRST = 302;
    public static final short BREAKER_LAST = 308;

    public static final short[] SOLID_IDS = { OPEN };
    public static final short[] SPECIAL_IDS = { KICKER, BIG_KICKER };
    public static final short[] groundIds = { PICKUP_LANE_4 };
    public static final int[] pickupIds = { PICKUP_LANE_1 };
    public static final short[] obstacleIds = { PICKUP_LANE_3 };
    public static final int[] slopeIds = { UP_30, TOP_30, DOWN_30, UP_45, DOWN_45 };

    /**
     * Surface height in pixels above the cell's bottom for each x in the cell, parallel to
     * slopeIds. Built for 64-pixel cells; narrower cells use the first entries.
     */
    public static final int[][] heightMaps = new int[slopeIds.length][64];
    static {
        for (int x = 0; x < 64; x++) {
            heightMaps[0][x] = x * 37 / 64;
            heightMaps[1][x] = 37;
            heightMaps[2][x] = 37 - x * 37 / 64;
            heightMaps[3][x] = x;
            heightMaps[4][x] = 63 - x;
        }
    }

    public short id;
    public Vector3 position;

    public Tile() {
        position = new Vector3();
    }

    public static boolean isSolid(Tile t) {
        return t != null && MathUtils.containsShort(SOLID_IDS, t.id);
    }

    public static boolean isGround(Tile t) {
        return t != null && (t.id == GROUND || MathUtils.containsSorted(groundIds, t.id));
    }

    public static boolean isSlope(Tile t) {
        return t != null && MathUtils.indexOfSorted(slopeIds, t.id) != -1;
    }

    public static boolean isLedge(Tile t) {
        return t != null && t.id == TOP_30;
    }

    /**
     * Object cells: every id that is neither open track, ground nor slope.
     */
    public static boolean isPassable(Tile t) {
        return t != null && !isSolid(t) && !isGround(t) && !isSlope(t);
    }

    public static boolean isBlocked(Tile t) {
        return t != null && t.id >= BREAKER_FIRST && t.id <= BREAKER_LAST;
    }

    public static boolean isSpecial(Tile t) {
        return t != null && MathUtils.containsSorted(SPECIAL_IDS, t.id);
    }

    public static boolean isSteep(Tile t) {
        return t != null && (t.id == UP_45 || t.id == DOWN_45);
    }

    public static boolean isRampLeft(Tile t) {
        return t != null && t.id == DOWN_30;
    }

    public static boolean isRampRight(Tile t) {
        return t != null && t.id == DOWN_45;
    }

    public static boolean isRampFarLeft(Tile t) {
        return t != null && t.id == UP_30;
    }

    public static boolean isRampFarRight(Tile t) {
        return t != null && (t.id == UP_45 || t.id == BIG_KICKER);
    }

    /**
     * tileValue is a pickup's own id, or the id of the cell under a speed breaker.
     */
    public static boolean isUpperLane(int tileValue) {
        return tileValue == PICKUP_LANE_2 || tileValue == UPPER_LANE;
    }
}
