// Stand-in for Spine's com.esotericsoftware.spine.AnimationStateData (no mix times are set).
package com.esotericsoftware.spine;

public class AnimationStateData {
    /** skeletonData */
    public SkeletonData a;

    public AnimationStateData(SkeletonData skeletonData) {
        a = skeletonData;
    }
}
