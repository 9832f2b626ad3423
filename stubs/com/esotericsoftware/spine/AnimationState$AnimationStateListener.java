// Stand-in for Spine's AnimationState.AnimationStateListener (a top-level name with '$', as the game spells it).
package com.esotericsoftware.spine;

public interface AnimationState$AnimationStateListener {
    /** event */
    void a();

    /** complete */
    void b();
}
