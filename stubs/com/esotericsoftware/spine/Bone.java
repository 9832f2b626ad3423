// Stand-in for Spine's com.esotericsoftware.spine.Bone.
package com.esotericsoftware.spine;

public class Bone {
    public final BoneData data;
    public final Bone parent;
    /** rotation */
    public float f;

    public Bone(BoneData data, Bone parent) {
        this.data = data;
        this.parent = parent;
        this.f = data.rotation;
    }
}
