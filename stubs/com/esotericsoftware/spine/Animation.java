// Stand-in for Spine's com.esotericsoftware.spine.Animation.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;
import com.taltavik.assets.PlatformService;

/**
 * A name, its timelines and duration, plus the game's id of the animation (the hash of its name).
 */
public class Animation {
    /** name */
    public String a;
    /** timelines */
    public Array<Animation$Timeline> b;
    /** duration */
    public float c;
    /** the game's id: PlatformService.computeHash(name) */
    public int d;

    public Animation(String name, Array<Animation$Timeline> timelines, float duration) {
        a = name;
        b = timelines;
        c = duration;
        d = PlatformService.computeHash(name);
    }

    /** mix(skeleton, lastTime, time, loop, events, alpha); marks the skeleton's last applied animation. */
    public void a(Skeleton skeleton, float lastTime, float time, boolean loop, Array events, float alpha) {
        if (skeleton == null) {
            throw new IllegalArgumentException("skeleton cannot be null.");
        }
        if (loop && c != 0) {
            time %= c;
            lastTime %= c;
        }
        for (int i = 0; i < b.size; i++) {
            b.get(i).a(skeleton, lastTime, time, events, alpha);
        }
        skeleton.lastAnimation = a;
    }

    /** Events: each one whose time is in (lastTime, time] is added to the events list by name. */
    public static class EventTimeline implements Animation$Timeline {
        final float[] times;
        final String[] names;

        public EventTimeline(float[] times, String[] names) {
            this.times = times;
            this.names = names;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void a(Skeleton skeleton, float lastTime, float time, Array events, float alpha) {
            if (events == null) {
                return;
            }
            if (lastTime > time) {
                // a loop wrapped: the events after lastTime, then those from the start
                a(skeleton, lastTime, Float.MAX_VALUE, events, alpha);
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
