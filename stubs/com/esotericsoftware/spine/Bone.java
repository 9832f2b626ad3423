// Stand-in for Spine's com.esotericsoftware.spine.Bone.
package com.esotericsoftware.spine;

public class Bone {
    public final BoneData data;
    /** rotation */
    public float f;

    public Bone(BoneData data) {
        this.data = data;
    }
}
