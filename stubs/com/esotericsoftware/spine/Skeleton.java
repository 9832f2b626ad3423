// Stand-in for Spine's com.esotericsoftware.spine.Skeleton.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public class Skeleton {
    public SkeletonData data;
    public final Array<Bone> bones = new Array<>();
    public boolean flipY;
    public float x;
    public float y;
    /** Stand-in only: the name of the animation applied last. */
    public String lastAnimation;

    public Skeleton(SkeletonData data) {
        this.data = data;
        for (int i = 0; i < data.bones.size; i++) {
            bones.add(new Bone());
        }
    }

    /** There is no drawing to transform. */
    public void updateWorldTransform() {
    }

    /** Null when there is none. */
    public Bone findBone(String name) {
        int index = data.findBoneIndex(name);
        return index < 0 ? null : bones.get(index);
    }

    public Bone getRootBone() {
        return bones.size == 0 ? null : bones.get(0);
    }
}
