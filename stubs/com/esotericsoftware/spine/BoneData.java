// Stand-in for Spine's com.esotericsoftware.spine.BoneData: a bone's name, parent and setup rotation.
package com.esotericsoftware.spine;

public class BoneData {
    public final String name;
    public final BoneData parent;
    public final float rotation;

    public BoneData(String name, BoneData parent, float rotation) {
        this.name = name;
        this.parent = parent;
        this.rotation = rotation;
    }
}
