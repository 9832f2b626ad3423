// Stand-in for Spine's com.esotericsoftware.spine.AnimationState.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * The tracks and listeners that the game's SpineAnimation.update() advances and applies itself.
 */
public class AnimationState {
    /** data */
    public AnimationStateData a;
    /** tracks */
    public Array<AnimationState$TrackEntry> b = new Array<>();
    /** events */
    public Array c = new Array();
    /** listeners */
    public Array<AnimationState$AnimationStateListener> d = new Array<>();
    /** timeScale */
    public float e = 1;
    /** trackEntryPool */
    public Pool<AnimationState$TrackEntry> f = new Pool<>(AnimationState$TrackEntry::new);

    public AnimationState(AnimationStateData data) {
        a = data;
    }

    /** addListener */
    public void a(AnimationState$AnimationStateListener listener) {
        d.add(listener);
    }

    /** setAnimation(0, animation, loop) */
    public void a(Animation animation, boolean loop) {
        AnimationState$TrackEntry current = b.size > 0 ? b.get(0) : null;
        if (current != null && current.a != null) {
            a(current.a);
            current.a = null;
        }
        AnimationState$TrackEntry entry = f.obtain();
        entry.a = null;
        entry.b = null;
        entry.c = animation;
        entry.d = loop;
        entry.e = 0;
        entry.f = 0;
        entry.g = -1;
        entry.h = animation.c;
        entry.i = 1;
        entry.j = 0;
        entry.k = 0;
        entry.l = null;
        entry.m = 1;
        a(0, entry);
    }

    /** setCurrent(index, entry): no mix times are set, so the entry replaced is freed at once. */
    public void a(int index, AnimationState$TrackEntry entry) {
        while (b.size <= index) {
            b.add(null);
        }
        AnimationState$TrackEntry current = b.get(index);
        if (current != null) {
            if (current.b != null) {
                f.free(current.b);
                current.b = null;
            }
            f.free(current);
        }
        b.set(index, entry);
    }

    /** freeAll(entry): the entry and the entries queued after it. */
    public void a(AnimationState$TrackEntry entry) {
        while (entry != null) {
            AnimationState$TrackEntry next = entry.a;
            f.free(entry);
            entry = next;
        }
    }
}
