/*
 * Holds per-level settings and per-run race state in static fields shared across screens.
 * loadLevelConfig looks up a level id in a fixed table to set the time limit, par time, lap count
 * and three score thresholds. It then multiplies the thresholds by the lap count and reads the
 * saved best from preferences. resetLevelState sets the run counters to their start values before
 * a race and clears the three achievement flags on the current GameplayView.
 */
package com.taltavik.screens;

import com.taltavik.assets.PreferencesStore;

public final class LevelConfig {

    public static int difficulty;
    /**
     * Built by GameMain.preload from the stored s0 to s6 strings, joined in order.
     */
    public static StringBuilder levelData;
    public static int currentLevel;
    public static int timeLimit;
    public static int parTime;
    /**
     * Gold, silver and bronze hold the table's per-lap values multiplied by totalLaps, so after
     * loadLevelConfig they are whole-race totals, with gold highest and bronze lowest.
     */
    public static int goldScore;
    public static int silverScore;
    public static int bronzeScore;
    /**
     * Read from the preference key made of the level id followed by "t"; 0 when no value is
     * stored.
     */
    public static int savedBest;
    public static int coins;
    public static int distance;
    public static float speed;
    /**
     * resetLevelState sets lapCount to 2 for every level; the lap count that scales the thresholds
     * is totalLaps.
     */
    public static int lapCount;
    public static boolean isOver;
    public static boolean isPaused;
    public static int totalLaps;
    public static int currentLap;
    public static boolean lapDone;
    public static boolean raceFinished;
    public static int raceTime;
    public static int lapTime;

    /**
     * Sets currentLevel for any id. For ids outside 0 to 60 no case runs, so the previous level's
     * values stay and the thresholds are multiplied again by the old totalLaps: 294 left from
     * level 8 becomes 588.
     */
    public static void loadLevelConfig(int id) {
        currentLevel = id;
        switch (id) {
            // The only level with a 9999 time limit and a par time of 80. With 2 laps its
            // thresholds become 600, 400 and 200.
            case 0:
                timeLimit = 9999;
                parTime = 80;
                goldScore = 300;
                silverScore = 200;
                bronzeScore = 100;
                totalLaps = 2;
                break;
            // Has a 2500 time limit. 00 is an octal literal equal to 0, so all three thresholds
            // stay 0 after scaling.
            case 1:
                timeLimit = 2500;
                parTime = 45;
                goldScore = 00;
                silverScore = 00;
                bronzeScore = 00;
                totalLaps = 1;
                break;
            // From this case on, every time limit is 2000. Gold sits 5 above silver and silver 10
            // above bronze (150, 145, 135 here), except at levels 7 and 23.
            case 2:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 150;
                silverScore = 145;
                bronzeScore = 135;
                totalLaps = 1;
                break;
            case 3:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 145;
                silverScore = 140;
                bronzeScore = 130;
                totalLaps = 1;
                break;
            case 4:
                timeLimit = 2000;
                parTime = 40;
                goldScore = 140;
                silverScore = 135;
                bronzeScore = 125;
                totalLaps = 1;
                break;
            case 5:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 143;
                silverScore = 138;
                bronzeScore = 128;
                totalLaps = 1;
                break;
            // Same values as level 3.
            case 6:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 145;
                silverScore = 140;
                bronzeScore = 130;
                totalLaps = 1;
                break;
            // One of the two exceptions to the usual gaps: gold is only 3 above silver (138
            // against 135).
            case 7:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 138;
                silverScore = 135;
                bronzeScore = 125;
                totalLaps = 1;
                break;
            case 8:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 147;
                silverScore = 142;
                // totalLaps 2 doubles the thresholds after the switch, e.g. gold 147 becomes 294
                // here.
                bronzeScore = 132;
                totalLaps = 2;
                break;
            case 9:

                timeLimit = 2000;
                parTime = 40;
                goldScore = 137;
                silverScore = 132;
                bronzeScore = 122;
                totalLaps = 1;
                break;
            case 10:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 138;
                silverScore = 133;
                bronzeScore = 123;
                totalLaps = 1;
                break;
            case 11:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 130;
                silverScore = 125;
                bronzeScore = 115;
                totalLaps = 1;
                break;
            case 12:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 125;
                silverScore = 120;
                bronzeScore = 110;
                totalLaps = 1;
                break;
            // Identical to level 12.
            case 13:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 125;
                silverScore = 120;
                bronzeScore = 110;
                totalLaps = 1;
                break;
            case 14:
                timeLimit = 2000;
                parTime = 40;
                goldScore = 126;
                silverScore = 121;
                bronzeScore = 111;
                totalLaps = 1;
                break;
            case 15:
                timeLimit = 2000;
                parTime = 40;
                goldScore = 128;
                silverScore = 123;
                bronzeScore = 113;
                totalLaps = 1;
                break;
            case 16:
                timeLimit = 2000;
                parTime = 40;
                goldScore = 124;
                silverScore = 119;
                bronzeScore = 109;
                totalLaps = 1;
                break;
            // A 2-lap level: 120, 115 and 105 become 240, 230 and 210 after scaling.
            case 17:
                timeLimit = 2000;
                parTime = 40;
                goldScore = 120;
                silverScore = 115;
                bronzeScore = 105;
                totalLaps = 2;
                break;
            // Same per-lap thresholds as level 17, but with a single lap and par 45, so they stay
            // 120, 115 and 105.
            case 18:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 120;
                silverScore = 115;
                bronzeScore = 105;
                totalLaps = 1;
                break;
            case 19:
                timeLimit = 2000;
                parTime = 40;
                goldScore = 115;
                silverScore = 110;
                bronzeScore = 100;
                totalLaps = 1;
                break;
            case 20:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 116;
                silverScore = 111;
                bronzeScore = 101;
                totalLaps = 1;
                break;
            case 21:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 128;
                silverScore = 123;
                bronzeScore = 113;
                totalLaps = 1;
                break;
            case 22:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 117;
                silverScore = 112;
                bronzeScore = 102;
                totalLaps = 1;
                break;
            // The other exception: gold is 15 above silver (120, 105, 95).
            case 23:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 120;
                silverScore = 105;
                bronzeScore = 95;
                totalLaps = 1;
                break;
            case 24:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 115;
                silverScore = 110;
                bronzeScore = 100;
                totalLaps = 1;
                break;
            // Two laps: 100, 95 and 85 become 200, 190 and 170.
            case 25:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 100;
                silverScore = 95;
                bronzeScore = 85;
                totalLaps = 2;
                break;
            case 26:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 105;
                silverScore = 100;
                bronzeScore = 90;
                totalLaps = 1;
                break;
            case 27:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 103;
                silverScore = 98;
                bronzeScore = 88;
                totalLaps = 1;
                break;
            // Same per-lap thresholds as level 27 (103, 98, 88) but 2 laps, so its totals are 206,
            // 196 and 176 while level 27's stay unscaled.
            case 28:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 103;
                silverScore = 98;
                bronzeScore = 88;
                totalLaps = 2;
                break;
            case 29:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 105;
                silverScore = 100;
                bronzeScore = 90;
                totalLaps = 1;
                break;
            case 30:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 110;
                silverScore = 105;
                bronzeScore = 95;
                totalLaps = 1;
                break;
            case 31:
                timeLimit = 2000;
                parTime = 40;
                goldScore = 108;
                silverScore = 103;
                bronzeScore = 93;
                totalLaps = 1;
                break;
            case 32:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 109;
                silverScore = 104;
                bronzeScore = 94;
                totalLaps = 1;
                break;
            case 33:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 103;
                silverScore = 98;
                bronzeScore = 88;
                totalLaps = 1;
                break;
            case 34:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 115;
                silverScore = 110;
                bronzeScore = 100;
                totalLaps = 1;
                break;
            case 35:
                timeLimit = 2000;
                parTime = 45;
                goldScore = 111;
                silverScore = 106;
                bronzeScore = 96;
                totalLaps = 1;
                break;
            // From here to level 60, every par time is 50, and 16 of these 25 levels use 2 laps.
            case 36:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 107;
                silverScore = 102;
                bronzeScore = 92;
                totalLaps = 2;
                break;
            case 37:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 106;
                silverScore = 101;
                bronzeScore = 91;
                totalLaps = 2;
                break;
            case 38:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 107;
                silverScore = 102;
                bronzeScore = 92;
                totalLaps = 1;
                break;
            case 39:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 105;
                silverScore = 100;
                bronzeScore = 90;
                totalLaps = 2;
                break;
            case 40:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 107;
                silverScore = 102;
                bronzeScore = 92;
                totalLaps = 1;
                break;
            case 41:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 108;
                silverScore = 103;
                bronzeScore = 93;
                totalLaps = 2;
                break;
            case 42:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 100;
                silverScore = 95;
                bronzeScore = 85;
                totalLaps = 1;
                break;
            case 43:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 99;
                silverScore = 94;
                bronzeScore = 84;
                totalLaps = 1;
                break;
            case 44:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 96;
                silverScore = 91;
                bronzeScore = 81;
                totalLaps = 1;
                break;
            case 45:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 95;
                silverScore = 90;
                bronzeScore = 80;
                totalLaps = 1;
                break;
            // Same values as level 44.
            case 46:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 96;
                silverScore = 91;
                bronzeScore = 81;
                totalLaps = 1;
                break;
            case 47:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 100;
                silverScore = 95;
                bronzeScore = 85;
                totalLaps = 2;
                break;
            case 48:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 102;
                silverScore = 97;
                bronzeScore = 87;
                totalLaps = 2;
                break;
            case 49:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 97;
                silverScore = 92;
                bronzeScore = 82;
                totalLaps = 2;
                break;
            case 50:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 94;
                silverScore = 89;
                bronzeScore = 79;
                totalLaps = 2;
                break;
            // Same per-lap values as level 50 but one lap, so these stay 94, 89 and 79 while level
            // 50's become 188, 178 and 158.
            case 51:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 94;
                silverScore = 89;
                bronzeScore = 79;
                totalLaps = 1;
                break;
            case 52:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 92;
                silverScore = 87;
                bronzeScore = 77;
                totalLaps = 2;
                break;
            case 53:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 97;
                silverScore = 92;
                bronzeScore = 82;
                totalLaps = 2;
                break;
            case 54:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 104;
                silverScore = 99;
                bronzeScore = 89;
                totalLaps = 2;
                break;
            case 55:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 90;
                silverScore = 85;
                bronzeScore = 75;
                totalLaps = 2;
                break;
            case 56:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 88;
                silverScore = 83;
                bronzeScore = 73;
                totalLaps = 2;
                break;
            case 57:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 92;
                silverScore = 87;
                bronzeScore = 77;
                totalLaps = 1;
                break;
            case 58:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 93;
                silverScore = 88;
                bronzeScore = 78;
                totalLaps = 2;
                break;
            case 59:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 90;
                silverScore = 85;
                bronzeScore = 75;
                totalLaps = 2;
                break;
            // The last table entry: 89, 84 and 74 per lap, which become 178, 168 and 148 after
            // doubling.
            case 60:
                timeLimit = 2000;
                parTime = 50;
                goldScore = 89;
                silverScore = 84;
                bronzeScore = 74;
                totalLaps = 2;
                break;

        }
        // Scaling happens once per call, after the switch, on whatever values the thresholds hold
        // at that point.
        goldScore = (goldScore * totalLaps);
        silverScore = (silverScore * totalLaps);
        bronzeScore = (bronzeScore * totalLaps);
        // The key is the id followed by "t", for example "12t". A stored value that is not a
        // decimal integer makes parseInt throw out of this method.
        String bestTimeCurrent = PreferencesStore.getString(id + "t");
        if (bestTimeCurrent != null) {
            savedBest = Integer.parseInt(bestTimeCurrent);
        } else {
            savedBest = 0;
        }
    }

    /**
     * Puts the run to its start state: lap 1, zero time, coins and distance, difficulty 1, not
     * paused, over or finished. It dereferences GameplayView.instance, so that must exist
     * beforehand. The values set by loadLevelConfig are left as they are.
     */
    public static void resetLevelState() {
        coins = 0;
        lapCount = 2;
        isOver = false;
        difficulty = 1;
        isPaused = false;
        distance = 0;
        speed = 0;
        currentLap = 1;
        lapDone = false;
        raceFinished = false;
        raceTime = 0;
        lapTime = 0;
        GameplayView.instance.achievement1Unlocked = false;
        GameplayView.instance.achievement2Unlocked = false;
        GameplayView.instance.achievement3Unlocked = false;
    }
}
