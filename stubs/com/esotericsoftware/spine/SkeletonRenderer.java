// Stand-in for Spine's com.esotericsoftware.spine.SkeletonRenderer.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * Records the skeleton's file, last applied animation and position in the batch's frame.
 */
public class SkeletonRenderer {
    /** draw(batch, skeleton) */
    public void a(PolygonSpriteBatch batch, Skeleton skeleton) {
        skeleton.a();
        batch.record("skeleton " + skeleton.a.path + " " + skeleton.lastAnimation + " "
                + PolygonSpriteBatch.num(skeleton.x) + " " + PolygonSpriteBatch.num(skeleton.y));
    }
}
