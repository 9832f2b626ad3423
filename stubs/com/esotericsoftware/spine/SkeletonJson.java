// Stand-in for Spine's com.esotericsoftware.spine.SkeletonJson.
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the bones' names and the animations (their events; duration = the last key time of any
 * timeline) with org.json.
 */
public class SkeletonJson {
    /** No translations are read, so it changes nothing here. */
    public float scale = 1;
    final TextureAtlas atlas;

    public SkeletonJson(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public SkeletonData readSkeletonData(FileHandle file) {
        JSONObject root = new JSONObject(file.readString());
        SkeletonData data = new SkeletonData();
        data.path = file.path();
        JSONArray bones = root.optJSONArray("bones", new JSONArray());
        for (int i = 0; i < bones.length(); i++) {
            data.bones.add(new BoneData(bones.getJSONObject(i).getString("name")));
        }
        JSONObject animations = root.optJSONObject("animations", new JSONObject());
        for (String name : animations.keySet()) {
            JSONObject animation = animations.getJSONObject(name);
            Array<Animation.Timeline> timelines = new Array<>();
            JSONArray events = animation.optJSONArray("events");
            if (events != null) {
                float[] times = new float[events.length()];
                String[] names = new String[events.length()];
                for (int i = 0; i < events.length(); i++) {
                    times[i] = (float) events.getJSONObject(i).optDouble("time", 0);
                    // Any event name is accepted here, while Spine throws when the name is not
                    // defined in the skeleton's events section.
                    names[i] = events.getJSONObject(i).getString("name");
                }
                timelines.add(new Animation.EventTimeline(times, names));
            }
            data.animations.add(new Animation(name, timelines, lastKeyTime(animation)));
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
