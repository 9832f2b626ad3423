// Stand-in for Spine's com.esotericsoftware.spine.BoneData: a bone's name.
package com.esotericsoftware.spine;

public class BoneData {
    public final String name;

    public BoneData(String name) {
        this.name = name;
    }
}
