// Stand-in for Spine's com.esotericsoftware.spine.AnimationStateData (no mix times are set).
package com.esotericsoftware.spine;

public class AnimationStateData {
    public SkeletonData skeletonData;

    public AnimationStateData(SkeletonData skeletonData) {
        this.skeletonData = skeletonData;
    }
}
