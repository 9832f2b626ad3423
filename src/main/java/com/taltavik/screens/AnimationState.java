/*
 * Gives the rider code fixed int names for animation ids, each copied from an AnimationIds field:
 * riding states, crashes, two tilt stunts with their endings, numbered ground, wheelie and ramp
 * stunts, and three sound keys. The numbered names count from 1 within a group. The same number
 * across related groups picks the parts of one stunt.
 */
package com.taltavik.screens;

/**
 * Rider states under the names the riders use. Each is the AnimationIds id of the same animation,
 * so the skeletons' animations are named by AnimationIds' strings. The SOUND_ fields are
 * GameSounds keys.
 */
public final class AnimationState {

    /**
     * A state's name and the AnimationIds field it copies can differ in wording, as IDLE taking
     * drivingSlope and LAND taking startDriving show; when tracing a state to its skeleton
     * animation, go by the right-hand field.
     */
    public static final int RIDE = AnimationIds.driving;
    public static final int IDLE = AnimationIds.drivingSlope;
    public static final int LAND = AnimationIds.startDriving;
    public static final int PREPARE = AnimationIds.startPoint;
    public static final int BRAKE = AnimationIds.stopDriving;
    public static final int FALLING = AnimationIds.jumpNoMove2;
    public static final int STAND_START = AnimationIds.driveStandSit;
    public static final int STAND_LOOP = AnimationIds.spawnNoMove;
    public static final int BOOST_START = AnimationIds.pushNitro;
    public static final int BOOST_LOOP = AnimationIds.nitro;
    public static final int TURN_UP = AnimationIds.laneUp;
    public static final int TURN_DOWN = AnimationIds.laneDown;
    public static final int AIR_SHORT = AnimationIds.landingNoMove4;
    public static final int AIR_LONG = AnimationIds.landingNoMove5;
    public static final int CRASH_AIR = AnimationIds.fallFarFast;
    public static final int CRASH_GROUND = AnimationIds.fallClose;
    public static final int CRASH_FALL = AnimationIds.fallRoll;
    /**
     * Each tilt stunt pairs with its _END name, which takes the Back form of the same field:
     * STUNT_A is frontTilt and STUNT_A_END is frontTiltBack.
     */
    public static final int STUNT_A = AnimationIds.frontTilt;
    public static final int STUNT_A_END = AnimationIds.frontTiltBack;
    public static final int STUNT_B = AnimationIds.backTilt;
    public static final int STUNT_B_END = AnimationIds.backTiltBack;

    // Ground stunts in three parts: lean, back trick, flip.
    public static final int LEAN_1 = AnimationIds.jumpStunt1PartA;
    /**
     * The numbers 1 to 6 map to jumpStunt 1, 4, 5, 6, 7 and 8, and no name here takes jumpStunt 2
     * or 3; one number ties the three parts together, so LEAN_2, BACK_TRICK_2 and FLIP_2 are
     * jumpStunt4 parts A, B and C.
     */
    public static final int LEAN_2 = AnimationIds.jumpStunt4PartA;
    public static final int LEAN_3 = AnimationIds.jumpStunt5PartA;
    public static final int LEAN_4 = AnimationIds.jumpStunt6PartA;
    public static final int LEAN_5 = AnimationIds.jumpStunt7PartA;
    public static final int LEAN_6 = AnimationIds.jumpStunt8PartA;
    public static final int BACK_TRICK_1 = AnimationIds.jumpStunt1PartB;
    public static final int BACK_TRICK_2 = AnimationIds.jumpStunt4PartB;
    public static final int BACK_TRICK_3 = AnimationIds.jumpStunt5PartB;
    public static final int BACK_TRICK_4 = AnimationIds.jumpStunt6PartB;
    public static final int BACK_TRICK_5 = AnimationIds.jumpStunt7PartB;
    public static final int BACK_TRICK_6 = AnimationIds.jumpStunt8PartB;
    public static final int FLIP_1 = AnimationIds.jumpStunt1PartC;
    public static final int FLIP_2 = AnimationIds.jumpStunt4PartC;
    public static final int FLIP_3 = AnimationIds.jumpStunt5PartC;
    public static final int FLIP_4 = AnimationIds.jumpStunt6PartC;
    public static final int FLIP_5 = AnimationIds.jumpStunt7PartC;
    public static final int FLIP_6 = AnimationIds.jumpStunt8PartC;

    /**
     * WHEELIE_n and STOPPIE_n share n, the stoppie taking the Back form: WHEELIE_3 is stunt3 and
     * STOPPIE_3 is stunt3Back.
     */
    public static final int WHEELIE_1 = AnimationIds.stunt1;
    public static final int WHEELIE_2 = AnimationIds.stunt2;
    public static final int WHEELIE_3 = AnimationIds.stunt3;
    public static final int WHEELIE_4 = AnimationIds.stunt4;
    public static final int STOPPIE_1 = AnimationIds.stunt1Back;
    public static final int STOPPIE_2 = AnimationIds.stunt2Back;
    public static final int STOPPIE_3 = AnimationIds.stunt3Back;
    public static final int STOPPIE_4 = AnimationIds.stunt4Back;

    // Ramp tricks by ramp kind: SLIDE and SPIN uphill, KICK and BACKFLIP downhill.
    public static final int SLIDE_1 = AnimationIds.upslopeRailingStunt1;
    /**
     * The uphill groups have six entries each and the downhill groups five. SLIDE_n takes the
     * railing field of number n, and RECOVER_n takes the Back form of SPIN_n's field, so SPIN_4 is
     * upslopeStunt4 and RECOVER_4 is upslopeStunt4Back.
     */
    public static final int SLIDE_2 = AnimationIds.upslopeRailingStunt2;
    public static final int SLIDE_3 = AnimationIds.upslopeRailingStunt3;
    public static final int SLIDE_4 = AnimationIds.upslopeRailingStunt4;
    public static final int SLIDE_5 = AnimationIds.upslopeRailingStunt5;
    public static final int SLIDE_6 = AnimationIds.upslopeRailingStunt6;
    public static final int RECOVER_1 = AnimationIds.upslopeStunt1Back;
    public static final int RECOVER_2 = AnimationIds.upslopeStunt2Back;
    public static final int RECOVER_3 = AnimationIds.upslopeStunt3Back;
    public static final int RECOVER_4 = AnimationIds.upslopeStunt4Back;
    public static final int RECOVER_5 = AnimationIds.upslopeStunt5Back;
    public static final int RECOVER_6 = AnimationIds.upslopeStunt6Back;
    public static final int SPIN_1 = AnimationIds.upslopeStunt1;
    public static final int SPIN_2 = AnimationIds.upslopeStunt2;
    public static final int SPIN_3 = AnimationIds.upslopeStunt3;
    public static final int SPIN_4 = AnimationIds.upslopeStunt4;
    public static final int SPIN_5 = AnimationIds.upslopeStunt5;
    public static final int SPIN_6 = AnimationIds.upslopeStunt6;
    /**
     * No downhill name takes a Back form, and the numbers stop at 5, so a sixth downhill trick has
     * no name here.
     */
    public static final int KICK_1 = AnimationIds.downslopeRailingStunt1;
    public static final int KICK_2 = AnimationIds.downslopeRailingStunt2;
    public static final int KICK_3 = AnimationIds.downslopeRailingStunt3;
    public static final int KICK_4 = AnimationIds.downslopeRailingStunt4;
    public static final int KICK_5 = AnimationIds.downslopeRailingStunt5;
    public static final int BACKFLIP_1 = AnimationIds.downslopeStunt1;
    public static final int BACKFLIP_2 = AnimationIds.downslopeStunt2;
    public static final int BACKFLIP_3 = AnimationIds.downslopeStunt3;
    public static final int BACKFLIP_4 = AnimationIds.downslopeStunt4;
    public static final int BACKFLIP_5 = AnimationIds.downslopeStunt5;

    /**
     * These are typed Object, unlike the int names above, so code can compare them only with
     * equals or ==, not use them as case labels.
     */
    public static final Object SOUND_LOW_SPEED = AnimationIds.bikePassed;
    public static final Object SOUND_CRASH = AnimationIds.aiCrashImpact;
    public static final Object SOUND_FALL = AnimationIds.crash;
}
