// Stand-in for Spine's com.esotericsoftware.spine.Bone.
package com.esotericsoftware.spine;

public class Bone {
    /** rotation */
    public float f;
}
