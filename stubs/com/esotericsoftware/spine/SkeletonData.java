// Stand-in for Spine's com.esotericsoftware.spine.SkeletonData: bones and animations from the JSON.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public class SkeletonData {
    /** The JSON file it was read from. */
    public String path;
    public final Array<BoneData> bones = new Array<>();
    public Array<Animation> animations = new Array<>();

    public int findBoneIndex(String name) {
        for (int i = 0; i < bones.size; i++) {
            if (bones.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
