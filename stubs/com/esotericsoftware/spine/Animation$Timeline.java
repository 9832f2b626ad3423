// Stand-in for Spine's Animation.Timeline (a top-level name with '$', as the game spells it).
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public interface Animation$Timeline {
    /** apply(skeleton, lastTime, time, events, alpha) */
    void a(Skeleton skeleton, float lastTime, float time, Array events, float alpha);
}
