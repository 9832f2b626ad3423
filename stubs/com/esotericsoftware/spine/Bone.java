// Stand-in for Spine's com.esotericsoftware.spine.Bone.
package com.esotericsoftware.spine;

public class Bone {
    public float rotation;
}
