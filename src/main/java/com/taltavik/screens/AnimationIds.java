/*
 * Holds shared ids: sound keys handed to GameSounds.playSound, and animation state ids returned by
 * MathUtils.registerState for display names. The registerState calls run once, in declaration
 * order, when the class is first initialized, so the first read of any of these ints triggers all
 * the registrations. The sound keys are int constants boxed to Integer and stored as Object. They
 * run from 708 to 709, skip 710 to 714, and continue from 715 to 730. Several state names are
 * passed twice under different field names.
 */
package com.taltavik.screens;

import com.taltavik.tilemap.MathUtils;

public final class AnimationIds {
    public static int counter = 0;
    /**
     * Boxed Integer keys passed to GameSounds.playSound, registered by GameSounds.loadSounds.
     * Countdown plays stageClear when the race ends and lap when a lap ends.
     */
    public static final Object stageClear=708;
    /**
     * Each field holds a single boxed Integer reference, and the shown callers pass these fields
     * rather than int literals.
     */
    public static final Object bikeRoll=709;
    public static final Object lap=715;
    public static final Object crash=716;
    public static final Object crashImpact=717;
    public static final Object aiCrashImpact=718;
    public static final Object wheelHit=719;
    public static final Object wheelHit1=720;
    public static final Object wheelie=721;
    public static final Object bikePassed=722;
    public static final Object engineCooldown=723;
    public static final Object engineIdle=724;
    public static final Object engineMidLoop=725;
    public static final Object engineStart=726;
    public static final Object engineStartZero=727;
    public static final Object nitroLoopLow=728;
    /**
     * token729 and token730 continue the numbering in the same way as the named keys above.
     */
    public static final Object token729=729;
    public static final Object token730=730;
    
    /**
     * Each string is passed to registerState exactly as written, including case, spaces and
     * hyphens, so any edit to the text changes the name that is registered.
     */
    public static final int driving = MathUtils.registerState("Driving");
    public static final int fallFarSlow = MathUtils.registerState("fallFarSlow");
    public static final int fallFarFast = MathUtils.registerState("fallFarFast");
    public static final int fallClose = MathUtils.registerState("fallClose");
    public static final int nitro = MathUtils.registerState("nitro");
    public static final int pushNitro = MathUtils.registerState("Push-nitro");
    /**
     * Jump stunt states exist for numbers 1 and 4 to 8, each split into parts a, b and c; there
     * are no 2 or 3 variants.
     */
    public static final int jumpStunt1PartA = MathUtils.registerState("Jump Stunt1-parta");
    public static final int jumpStunt4PartA = MathUtils.registerState("Jump Stunt4-parta");
    public static final int jumpStunt5PartA = MathUtils.registerState("Jump Stunt5-parta");
    public static final int jumpStunt6PartA = MathUtils.registerState("Jump Stunt6-parta");
    public static final int jumpStunt7PartA = MathUtils.registerState("Jump Stunt7-parta");
    public static final int jumpStunt8PartA = MathUtils.registerState("Jump Stunt8-parta");
    public static final int jumpStunt1PartB = MathUtils.registerState("Jump Stunt1-partb");
    public static final int jumpStunt4PartB = MathUtils.registerState("Jump Stunt4-partb");
    public static final int jumpStunt5PartB = MathUtils.registerState("Jump Stunt5-partb");
    public static final int jumpStunt6PartB = MathUtils.registerState("Jump Stunt6-partb");
    public static final int jumpStunt7PartB = MathUtils.registerState("Jump Stunt7-partb");
    public static final int jumpStunt8PartB = MathUtils.registerState("Jump Stunt8-partb");
    public static final int jumpStunt1PartC = MathUtils.registerState("Jump Stunt1-partc");
    public static final int jumpStunt4PartC = MathUtils.registerState("Jump Stunt4-partc");
    public static final int jumpStunt5PartC = MathUtils.registerState("Jump Stunt5-partc");
    public static final int jumpStunt6PartC = MathUtils.registerState("Jump Stunt6-partc");
    public static final int jumpStunt7PartC = MathUtils.registerState("Jump Stunt7-partc");
    public static final int jumpStunt8PartC = MathUtils.registerState("Jump Stunt8-partc");
    /**
     * These names mix spaces and hyphens in different ways: "Landing- no move4" has a space after
     * the hyphen, while "Jump-no move2" does not.
     */
    public static final int jumpNoMove2 = MathUtils.registerState("Jump-no move2");
    public static final int landingNoMove4 = MathUtils.registerState("Landing- no move4");
    public static final int landingNoMove5 = MathUtils.registerState("Landing- no move5");
    public static final int driveStandSit = MathUtils.registerState("driveStandSit");
    public static final int spawnNoMove = MathUtils.registerState("Spawn-no move");
    public static final int startPoint = MathUtils.registerState("start point");
    /**
     * Stunt1 to Stunt4 each have a Back counterpart, registered right after the four plain ones.
     */
    public static final int stunt1 = MathUtils.registerState("Stunt1");
    public static final int stunt2 = MathUtils.registerState("Stunt2");
    public static final int stunt3 = MathUtils.registerState("Stunt3");
    public static final int stunt4 = MathUtils.registerState("Stunt4");
    public static final int stunt1Back = MathUtils.registerState("Stunt1Back");
    public static final int stunt2Back = MathUtils.registerState("Stunt2Back");
    public static final int stunt3Back = MathUtils.registerState("Stunt3Back");
    public static final int stunt4Back = MathUtils.registerState("Stunt4Back");
    /**
     * The upslope railing set has six stunts, while the downslope set below has five.
     */
    public static final int upslopeRailingStunt1 = MathUtils.registerState("Upslope railing stunt1");
    public static final int upslopeRailingStunt2 = MathUtils.registerState("Upslope railing stunt2");
    public static final int upslopeRailingStunt3 = MathUtils.registerState("Upslope railing stunt3");
    public static final int upslopeRailingStunt4 = MathUtils.registerState("Upslope railing stunt4");
    public static final int upslopeRailingStunt5 = MathUtils.registerState("Upslope railing stunt5");
    public static final int upslopeRailingStunt6 = MathUtils.registerState("Upslope railing stunt6");
    /**
     * The downslope names have two spaces between "Downslope" and "Railing".
     */
    public static final int downslopeRailingStunt1 = MathUtils.registerState("Downslope  Railing Stunt1");
    public static final int downslopeRailingStunt2 = MathUtils.registerState("Downslope  Railing Stunt2");
    public static final int downslopeRailingStunt3 = MathUtils.registerState("Downslope  Railing Stunt3");
    public static final int downslopeRailingStunt4 = MathUtils.registerState("Downslope  Railing Stunt4");
    public static final int downslopeRailingStunt5 = MathUtils.registerState("Downslope  Railing Stunt5");
    /**
     * drivingSlope sits between the railing sets and the repeated upslope names; its place in the
     * list matters only if registerState ids depend on call order.
     */
    public static final int drivingSlope = MathUtils.registerState("drivingSlope");
    /**
     * upslopeStunt1 to upslopeStunt6 pass the same six names as upslopeRailingStunt1 to
     * upslopeRailingStunt6, so whether the two sets hold equal ids depends on how registerState
     * treats a repeated name.
     */
    public static final int upslopeStunt1 = MathUtils.registerState("Upslope railing stunt1");
    public static final int upslopeStunt2 = MathUtils.registerState("Upslope railing stunt2");
    public static final int upslopeStunt3 = MathUtils.registerState("Upslope railing stunt3");
    public static final int upslopeStunt4 = MathUtils.registerState("Upslope railing stunt4");
    public static final int upslopeStunt5 = MathUtils.registerState("Upslope railing stunt5");
    public static final int upslopeStunt6 = MathUtils.registerState("Upslope railing stunt6");
    /**
     * Only the upslope set has "-back" variants; the downslope set has none.
     */
    public static final int upslopeStunt1Back = MathUtils.registerState("Upslope railing stunt1-back");
    public static final int upslopeStunt2Back = MathUtils.registerState("Upslope railing stunt2-back");
    public static final int upslopeStunt3Back = MathUtils.registerState("Upslope railing stunt3-back");
    public static final int upslopeStunt4Back = MathUtils.registerState("Upslope railing stunt4-back");
    public static final int upslopeStunt5Back = MathUtils.registerState("Upslope railing stunt5-back");
    public static final int upslopeStunt6Back = MathUtils.registerState("Upslope railing stunt6-back");
    /**
     * downslopeStunt1 to downslopeStunt5 repeat the names of downslopeRailingStunt1 to
     * downslopeRailingStunt5, including the double space.
     */
    public static final int downslopeStunt1 = MathUtils.registerState("Downslope  Railing Stunt1");
    public static final int downslopeStunt2 = MathUtils.registerState("Downslope  Railing Stunt2");
    public static final int downslopeStunt3 = MathUtils.registerState("Downslope  Railing Stunt3");
    public static final int downslopeStunt4 = MathUtils.registerState("Downslope  Railing Stunt4");
    public static final int downslopeStunt5 = MathUtils.registerState("Downslope  Railing Stunt5");
    /**
     * These names are single camel-case words, unlike the spaced stunt names above.
     */
    public static final int frontTilt = MathUtils.registerState("frontTilt");
    public static final int frontTiltBack = MathUtils.registerState("frontTiltBack");
    public static final int backTilt = MathUtils.registerState("backTilt");
    public static final int backTiltBack = MathUtils.registerState("backTiltBack");
    public static final int startDriving = MathUtils.registerState("startDriving");
    public static final int stopDriving = MathUtils.registerState("stopDriving");
    public static final int laneUp = MathUtils.registerState("laneUp");
    public static final int laneDown = MathUtils.registerState("laneDown");
    public static final int fallRoll = MathUtils.registerState("fallRoll");

}
