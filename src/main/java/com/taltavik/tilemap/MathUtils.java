/*
 * Static helpers for the tile map code: whole-degree trigonometry read from 0 to 90 degree tables,
 * copies that grow an array by one, linear and binary searches, clamping and easing, m:ss
 * formatting, and a registry of state-name hashes used for logging. registerState appends to two
 * parallel arrays that printState searches by index, so the two always grow together.
 */
package com.taltavik.tilemap;

import com.taltavik.assets.PlatformService;
import com.taltavik.assets.Log;
import com.taltavik.assets.SpriteFrame;

public final class MathUtils {

    /**
     * Indexed by whole degree from 0 to 90 inclusive, hence 91 entries, and filled once in the
     * static block after converting each degree to radians.
     */
    static float[] sinTable = new float[91];
    static float[] cosTable = new float[91];
    static float[] tanTable = new float[91];
    static {
        for (int i = 0; i <= 90; i++) {
            sinTable[i] = (float)Math.sin((i * Math.PI) / 180);
            cosTable[i] = (float)Math.cos((i * Math.PI) / 180);
            tanTable[i] = (float)Math.tan((i * Math.PI) / 180);
        }
    }

    /**
     * Returns an array one slot longer whose last entry is null, and the existing row references
     * are shared, not copied. expandInts and expandPoints work the same way, leaving 0 or null in
     * the new slot.
     */
    public static int[][] expandRows(int[][] x) {
        int[][] res = new int[x.length + 1][];
        System.arraycopy(x, 0, res, 0, x.length);
        return res;
    }

    public static int[] expandInts(int[] x) {
        int[] res = new int[x.length + 1];
        System.arraycopy(x, 0, res, 0, x.length);
        return res;
    }

    public static SpriteFrame[][] expandPoints(SpriteFrame[][] x) {
        SpriteFrame[][] res = new SpriteFrame[x.length + 1][];
        System.arraycopy(x, 0, res, 0, x.length);
        return res;
    }

    public static boolean containsShort(short[] x, short match) {
        boolean result = false;
        for (short i = 0; i < x.length; i++) {
            if (x[i] == match) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * An a of 0 gives from and 1 gives to, and values outside that range extrapolate: lerp(10, 20,
     * 0.5) is 15.
     */
    public static float lerp(float from, float to, float a) {
        return from + a * (to - from);
    }

    /**
     * The cosine, with the angle truncated to whole degrees: 0 gives 1, and 120 becomes 30 after
     * the shift, giving -sinTable[30] = -0.5 = cos 120.
     */
    public static float cosDegrees(float angle) {
        float result = 0;
        angle = normalizeAngle(angle);
        if (angle > 90) {
            // Over 90 degrees, cos θ equals -sin(θ - 90), read from the sine table. Past 180 the
            // shifted angle is still over 90, so cos θ = -cos(θ - 180) recurses once; for example,
            // 200 becomes -cosDegrees(20).
            angle = normalizeAngle(angle - 90);
            if (angle > 90)
                result = (-cosDegrees(angle - 90));
            else
                result = (-sinTable[(int)angle]);
        }
        else {
            result = cosTable[(int)angle];
        }
        return result;
    }
    /**
     * Binary search for the whole degree whose tangent is nearest x, for example 1.0 gives 45. An
     * exact table value returns immediately, and ties between neighbours resolve to mid. A
     * negative x gives -1.
     */
    public static int findTanIndex(float x) {
        int result = -1, min = 0, max = tanTable.length - 1, mid = 0;
        while (min <= max) {
            mid = (min + max) / 2;
            if (x == tanTable[mid])
                return mid;

            if (x > tanTable[mid]) {
                min = mid + 1;
                if (x < tanTable[min])
                    if ((tanTable[min] - x) < (x - tanTable[mid])) {
                        result = min;
                        break;
                    }
                    else {
                        result = mid;
                        break;
                    }
            }
            else if (x < tanTable[mid]) {
                max = mid - 1;
                // When mid is 0, max becomes -1 and there is no lower neighbour, so the loop ends
                // and -1 is returned.
                if (max >= 0 && x > tanTable[max]) {
                    if ((x - tanTable[max]) < (tanTable[mid] - x)) {
                        result = max;
                        break;
                    }

                    else {
                        result = mid;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Maps any angle into the range from 0 up to 360: 725 becomes 725 - 2 * 360 = 5, and -30
     * becomes -30 + 360 = 330. An exact negative multiple such as -360 is shifted to 360, which is
     * then turned into 0.
     */
    private static float normalizeAngle(float angle) {
        float result = 0;
        if (angle >= 360) {
            angle -= (int)(angle / 360) * 360;
        }
        if (angle < 0) {
            angle += ((int)((-angle) / 360 + 1)) * 360;
            if (angle == 360)
                result = 0;

            else
                result = angle;

        }
        else
            result = angle;

        return result;
    }

    /**
     * Appends the name and its hash at the same index of the parallel arrays and returns the hash.
     * Nothing checks for duplicates, so registering a name twice adds a second pair that
     * printState never reaches.
     */
    public static int registerState(String name) {
        int stateCode = PlatformService.computeHash(name);
        String[] tempStrArr = MathUtils.stateNames;
        MathUtils.stateNames = new String[MathUtils.stateNames.length + 1];
        System.arraycopy(tempStrArr, 0, MathUtils.stateNames, 0, tempStrArr.length);
        MathUtils.stateNames[MathUtils.stateNames.length - 1] = name;

        MathUtils.stateHashes = expandInts(MathUtils.stateHashes);
        MathUtils.stateHashes[MathUtils.stateHashes.length - 1] = stateCode;

        return stateCode;
    }

    /**
     * Finds the first index holding the hash and logs the name stored at that same index, or logs
     * a not-found message.
     */
    public static void printState(int state) {
        int i = 0;
        for (; i < MathUtils.stateHashes.length; i++)
            if (MathUtils.stateHashes[i] == state)
                break;

        if (i >= MathUtils.stateHashes.length)
            i = -1;

        if (i != -1)
            Log.log("currentState: " + MathUtils.stateHashes[i] + ": " + MathUtils.stateNames[i]);
        else
            Log.log("hash code not found");

    }

    /**
     * Given a number of seconds, returns a string in the form of "m:ss".
     */
    public static String formatTime(int timeInSeconds) {
        // Seconds below 10 get a leading zero: 125 gives 2 minutes and 5 seconds, so "2:05", and
        // 600 gives "10:00".
        return (timeInSeconds / 60) + ":" + ((timeInSeconds % 60) / 10 == 0 ? "0" + (timeInSeconds % 60) : "" + (timeInSeconds % 60));
    }

    public static float clamp(float x, float min, float max) {
        return x <= min ? min : (x >= max ? max : x);
    }

    /**
     * Steps current by 'by' toward target and snaps to target instead of passing it:
     * moveTowards(0, 10, 4) is 4, while moveTowards(8, 10, 4) is 10.
     */
    public static float moveTowards(float current, float target, float by) {
        if (current == target)
            return current;
        int direction = target < current ? -1 : 1;
        current += direction * by;
        return direction == 1 && current >= target || direction == -1 && current <= target ? target : current;
    }

    /**
     * stateNames[i] is the name whose hash is stateHashes[i], and registerState is the only method
     * that grows them.
     */
    private static int[] stateHashes = new int[0];
    private static String[] stateNames = new String[0];

    /**
     * Binary search that needs the array sorted ascending. The short elements are widened to int
     * for the comparison, and an empty array gives false.
     */
    public static boolean containsSorted(short[] array, int value) {
        if (array.length == 0)
            return false;

        int min = 0, max = array.length - 1, mid = 0;
        while (min <= max) {
            mid = (min + max) / 2;
            if (value > array[mid]) {
                min = mid + 1;
            } else if (value < array[mid]) {
                max = mid - 1;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the index of k in an ascending array, or -1. With duplicate values, any matching
     * index may come back.
     */
    public static int indexOfSorted(int[] a, int k) { // binary search
        if (a.length == 0) return -1;

        int min = 0, max = a.length - 1, mid = 0;
        while (min <= max) {
            mid = (min + max) / 2;
            if (k > a[mid]) {
                min = mid + 1;
            } else if (k < a[mid]) {
                max = mid - 1;
            } else {
                return mid;
            }
        }
        return -1;
    }

}
