// Stand-in for Spine's com.esotericsoftware.spine.SkeletonBounds.
package com.esotericsoftware.spine;

/**
 * The placeholder skeletons have no bounding-box attachments and the game reads no bounds, so
 * update keeps nothing.
 */
public class SkeletonBounds {
    public void update(Skeleton skeleton) {
    }
}
