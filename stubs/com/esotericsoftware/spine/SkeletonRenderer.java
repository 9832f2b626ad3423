// Stand-in for Spine's com.esotericsoftware.spine.SkeletonRenderer.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * Records the skeleton's file, last applied animation and position in the batch's frame.
 */
public class SkeletonRenderer {
    public void draw(PolygonSpriteBatch batch, Skeleton skeleton) {
        batch.record("skeleton " + skeleton.data.path + " " + skeleton.lastAnimation + " "
                + PolygonSpriteBatch.num(skeleton.x) + " " + PolygonSpriteBatch.num(skeleton.y));
    }
}
