// Stand-in for Spine's AnimationState.TrackEntry (a top-level name with '$', as the game spells it).
package com.esotericsoftware.spine;

public class AnimationState$TrackEntry {
    /** next */
    public AnimationState$TrackEntry a;
    /** previous */
    public AnimationState$TrackEntry b;
    /** animation */
    public Animation c;
    /** loop */
    public boolean d;
    /** delay */
    public float e;
    /** time */
    public float f;
    /** lastTime */
    public float g;
    /** endTime */
    public float h;
    /** timeScale */
    public float i;
    /** mixTime */
    public float j;
    /** mixDuration */
    public float k;
    /** listener */
    public AnimationState$AnimationStateListener l;
    /** mix */
    public float m;
}
