// Stand-in for Spine's com.esotericsoftware.spine.Skeleton.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

/**
 * The position has two spellings (x/k and y/l, as the game writes both): they are one value, the
 * one written last wins.
 */
public class Skeleton {
    /** data */
    public SkeletonData a;
    public final Array<Bone> bones = new Array<>();
    /** flipY */
    public boolean j;
    /** x */
    public float k;
    /** y */
    public float l;
    public float x;
    public float y;
    private float seenX;
    private float seenY;
    /** Stand-in only: the name of the animation applied last. */
    public String lastAnimation;

    public Skeleton(SkeletonData data) {
        a = data;
        for (int i = 0; i < data.bones.size; i++) {
            bones.add(new Bone());
        }
    }

    /** updateWorldTransform(): there is no drawing to transform, so it joins the position's two spellings. */
    public void a() {
        if (x != seenX) {
            k = x;
        } else {
            x = k;
        }
        if (y != seenY) {
            l = y;
        } else {
            y = l;
        }
        seenX = x;
        seenY = y;
    }

    public void updateWorldTransform() {
        a();
    }

    /** findBone(name), null when there is none. */
    public Bone a(String name) {
        int index = a.findBoneIndex(name);
        return index < 0 ? null : bones.get(index);
    }

    /** getRootBone() */
    public Bone b() {
        return bones.size == 0 ? null : bones.get(0);
    }
}
