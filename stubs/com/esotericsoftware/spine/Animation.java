// Stand-in for Spine's com.esotericsoftware.spine.Animation, with its Timeline.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;
import com.taltavik.assets.PlatformService;

/**
 * A name, its timelines and duration, plus the game's id of the animation (the hash of its name).
 */
public class Animation {
    public String name;
    public Array<Timeline> timelines;
    public float duration;
    /** Not Spine's: the game's id, PlatformService.computeHash(name). */
    public int id;

    public Animation(String name, Array<Timeline> timelines, float duration) {
        this.name = name;
        this.timelines = timelines;
        this.duration = duration;
        id = PlatformService.computeHash(name);
    }

    /** Marks the skeleton's last applied animation. */
    public void mix(Skeleton skeleton, float lastTime, float time, boolean loop, Array events, float alpha) {
        if (skeleton == null) {
            throw new IllegalArgumentException("skeleton cannot be null.");
        }
        if (loop && duration != 0) {
            time %= duration;
            lastTime %= duration;
        }
        for (int i = 0; i < timelines.size; i++) {
            timelines.get(i).apply(skeleton, lastTime, time, events, alpha);
        }
        skeleton.lastAnimation = name;
    }

    public interface Timeline {
        void apply(Skeleton skeleton, float lastTime, float time, Array events, float alpha);
    }

    /** Events: each one whose time is in (lastTime, time] is added to the events list by name. */
    public static class EventTimeline implements Timeline {
        final float[] times;
        final String[] names;

        public EventTimeline(float[] times, String[] names) {
            this.times = times;
            this.names = names;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void apply(Skeleton skeleton, float lastTime, float time, Array events, float alpha) {
            if (events == null) {
                return;
            }
            if (lastTime > time) {
                // a loop wrapped: the events after lastTime, then those from the start
                apply(skeleton, lastTime, Float.MAX_VALUE, events, alpha);
                lastTime = -1;
            }
            for (int i = 0; i < times.length; i++) {
                if (times[i] > lastTime && times[i] <= time) {
                    events.add(names[i]);
                }
            }
        }
    }
}
