// Stand-in for Spine's com.esotericsoftware.spine.AnimationState, with its TrackEntry and AnimationStateListener.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * The tracks and listeners that the game's SpineAnimation.update() advances and applies itself.
 */
public class AnimationState {
    public AnimationStateData data;
    public Array<TrackEntry> tracks = new Array<>();
    public Array events = new Array();
    public Array<AnimationStateListener> listeners = new Array<>();
    public float timeScale = 1;
    public Pool<TrackEntry> trackEntryPool = new Pool<>(TrackEntry::new);

    public AnimationState(AnimationStateData data) {
        this.data = data;
    }

    public void addListener(AnimationStateListener listener) {
        listeners.add(listener);
    }

    /** On track 0. */
    public void setAnimation(Animation animation, boolean loop) {
        TrackEntry current = tracks.size > 0 ? tracks.get(0) : null;
        if (current != null && current.next != null) {
            freeAll(current.next);
            current.next = null;
        }
        // Spine resets a pooled TrackEntry when it is freed, but this pool and entry do not, so
        // every field is set below.
        TrackEntry entry = trackEntryPool.obtain();
        entry.next = null;
        entry.previous = null;
        entry.animation = animation;
        entry.loop = loop;
        entry.delay = 0;
        entry.time = 0;
        entry.lastTime = -1;
        entry.endTime = animation.duration;
        entry.timeScale = 1;
        entry.mixTime = 0;
        entry.mixDuration = 0;
        entry.listener = null;
        entry.mix = 1;
        setCurrent(0, entry);
    }

    /** No mix times are set, so the entry replaced is freed at once. */
    public void setCurrent(int index, TrackEntry entry) {
        while (tracks.size <= index) {
            tracks.add(null);
        }
        TrackEntry current = tracks.get(index);
        if (current != null) {
            if (current.previous != null) {
                trackEntryPool.free(current.previous);
                current.previous = null;
            }
            trackEntryPool.free(current);
        }
        // Unlike Spine, which calls end on the listeners of the replaced entry and start for the
        // new one, no listener is called here.
        tracks.set(index, entry);
    }

    /** The entry and the entries queued after it. */
    public void freeAll(TrackEntry entry) {
        while (entry != null) {
            TrackEntry next = entry.next;
            trackEntryPool.free(entry);
            entry = next;
        }
    }

    public static class TrackEntry {
        public TrackEntry next;
        public TrackEntry previous;
        public Animation animation;
        public boolean loop;
        public float delay;
        public float time;
        public float lastTime;
        public float endTime;
        public float timeScale;
        public float mixTime;
        public float mixDuration;
        public AnimationStateListener listener;
        public float mix;
    }

    public interface AnimationStateListener {
        void event();

        void complete();
    }
}
