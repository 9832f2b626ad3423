// Stand-in for Spine's com.esotericsoftware.spine.SkeletonJson.
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads bones (name, parent, rotation) and animations (bone rotate keys, events; duration = the
 * last key time) with org.json.
 */
public class SkeletonJson {
    /** scale (no translations are read, so it changes nothing here) */
    public float a = 1;
    final TextureAtlas atlas;

    public SkeletonJson(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    /** readSkeletonData(file) */
    public SkeletonData a(FileHandle file) {
        JSONObject root = new JSONObject(file.readString());
        SkeletonData data = new SkeletonData();
        data.path = file.path();
        JSONArray bones = root.optJSONArray("bones", new JSONArray());
        for (int i = 0; i < bones.length(); i++) {
            JSONObject bone = bones.getJSONObject(i);
            BoneData parent = null;
            String parentName = bone.optString("parent", null);
            if (parentName != null) {
                int index = data.findBoneIndex(parentName);
                if (index < 0) {
                    throw new RuntimeException("Parent bone not found: " + parentName + " in " + file.path());
                }
                parent = data.bones.a(index);
            }
            data.bones.add(new BoneData(bone.getString("name"), parent, (float) bone.optDouble("rotation", 0)));
        }
        JSONObject animations = root.optJSONObject("animations", new JSONObject());
        for (String name : animations.keySet()) {
            JSONObject animation = animations.getJSONObject(name);
            Array<Animation$Timeline> timelines = new Array<>();
            JSONObject boneTimelines = animation.optJSONObject("bones", new JSONObject());
            for (String boneName : boneTimelines.keySet()) {
                int boneIndex = data.findBoneIndex(boneName);
                if (boneIndex < 0) {
                    throw new RuntimeException("Bone not found: " + boneName + " in " + file.path());
                }
                JSONArray keys = boneTimelines.getJSONObject(boneName).optJSONArray("rotate");
                if (keys != null) {
                    float[] times = new float[keys.length()];
                    float[] angles = new float[keys.length()];
                    for (int i = 0; i < keys.length(); i++) {
                        times[i] = (float) keys.getJSONObject(i).optDouble("time", 0);
                        angles[i] = (float) keys.getJSONObject(i).optDouble("angle", 0);
                    }
                    timelines.add(new Animation.RotateTimeline(boneIndex, times, angles));
                }
            }
            JSONArray events = animation.optJSONArray("events");
            if (events != null) {
                float[] times = new float[events.length()];
                String[] names = new String[events.length()];
                for (int i = 0; i < events.length(); i++) {
                    times[i] = (float) events.getJSONObject(i).optDouble("time", 0);
                    names[i] = events.getJSONObject(i).getString("name");
                }
                timelines.add(new Animation.EventTimeline(times, names));
            }
            data.g.add(new Animation(name, timelines, lastKeyTime(animation)));
        }
        return data;
    }

    /** The largest "time" of any key in the animation's timelines. */
    private static float lastKeyTime(Object value) {
        float last = 0;
        if (value instanceof JSONObject object) {
            for (String key : object.keySet()) {
                Object child = object.get(key);
                last = Math.max(last, key.equals("time") && child instanceof Number n ? n.floatValue() : lastKeyTime(child));
            }
        } else if (value instanceof JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                last = Math.max(last, lastKeyTime(array.get(i)));
            }
        }
        return last;
    }
}
