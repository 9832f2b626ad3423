/*
 * Loads a Spine skeleton and its texture atlas, then steps and applies the animation state by hand
 * each frame. Every constructor builds the atlas, SkeletonJson, Skeleton, AnimationStateData and
 * AnimationState in that order, and registers an AnimationEventForwarder so the state's listener
 * callbacks land in onAnimationComplete and animationCompleted. Off the main thread, the atlas is
 * built by an AtlasFileLoader posted to the main thread while the constructor polls atlasLoaded.
 * update advances every track, applies it to the skeleton, dispatches callbacks, refreshes the
 * bounds and reports completion; draw renders through the shared renderer.
 */
package com.taltavik.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Animation.Timeline;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.taltavik.tilemap.GameObject;

public final class SpineAnimation
{
    /**
     * Shared by every instance and reassigned from the engine in each constructor, so draw uses
     * the renderer the engine held when the latest animation was built.
     */
    static SkeletonRenderer renderer = GameEngine.instance.skeletonRenderer;
    public String currentAnimationName;
    public SkeletonBounds bounds;
    /**
     * AtlasFileLoader sets it on the main thread while the constructing thread polls it; volatile
     * makes that write visible.
     */
    volatile boolean atlasLoaded;
    public TextureAtlas atlas;
    public SkeletonJson skeletonJson;
    public Skeleton skeleton;
    public AnimationStateData stateData;
    public AnimationState animationState;
    /**
     * Set through the forwarder's complete() during update, then read and cleared at the end of
     * update.
     */
    boolean animationCompleted;
    /**
     * Stays null with the one-argument constructor, so onAnimationComplete then does nothing.
     */
    public GameObject listener;
    
    /**
     * s names both a folder and a base name: "hero" loads "hero/hero.atlas" and "hero/hero.json"
     * at scale 1.0.
     */
    public SpineAnimation(final String s) {
        this.bounds = new SkeletonBounds();
        this.atlasLoaded = false;
        SpineAnimation.renderer = GameEngine.instance.skeletonRenderer;
        // The atlas must be created on the main thread; other threads wait for it
        if (Thread.currentThread().getId() != GameEngine.instance.mainThreadId) {
            this.atlasLoaded = false;
            Gdx.app.postRunnable(new AtlasFileLoader(this, s + "/" + s + ".atlas"));
            // Polls every 5 ms with no timeout, so this thread blocks until the main thread runs
            // the posted loader.
            while (!this.atlasLoaded) {
                PlatformService.sleepThread(5);
            }
        }
        else {
            this.atlas = new TextureAtlas(Gdx.files.internal(s + "/" + s + ".atlas"));
        }
        (this.skeletonJson = new SkeletonJson(this.atlas)).scale = 1.0f;
        this.skeleton = new Skeleton(this.skeletonJson.readSkeletonData(Gdx.files.internal(s + "/" + s + ".json")));
        this.skeleton.flipY = true;
        this.stateData = new AnimationStateData(this.skeleton.data);
        (this.animationState = new AnimationState(this.stateData)).addListener(new AnimationEventForwarder(this));
        this.animationCompleted = false;
        this.listener = null;
    }
    
    /**
     * s and s2 are full atlas and JSON paths. Scale 0.3 shrinks the skeleton data to 30% of the
     * values in the JSON.
     */
    public SpineAnimation(final String s, final String s2, final GameObject listener) {
        this.bounds = new SkeletonBounds();
        this.atlasLoaded = false;
        SpineAnimation.renderer = GameEngine.instance.skeletonRenderer;
        // The atlas must be created on the main thread; other threads wait for it
        if (Thread.currentThread().getId() != GameEngine.instance.mainThreadId) {
            this.atlasLoaded = false;
            Gdx.app.postRunnable(new AtlasFileLoader(this, s));
            while (!this.atlasLoaded) {
                PlatformService.sleepThread(5);
            }
        }
        else {
            this.atlas = new TextureAtlas(Gdx.files.internal(s));
        }
        (this.skeletonJson = new SkeletonJson(this.atlas)).scale = 0.3f;
        this.skeleton = new Skeleton(this.skeletonJson.readSkeletonData(Gdx.files.internal(s2)));
        this.skeleton.flipY = true;
        this.stateData = new AnimationStateData(this.skeleton.data);
        (this.animationState = new AnimationState(this.stateData)).addListener(new AnimationEventForwarder(this));
        this.animationCompleted = false;
        this.listener = listener;
    }
    
    /**
     * Reuses a ready atlas, so no main-thread handoff happens here; only the JSON at s is read.
     */
    public SpineAnimation(final TextureAtlas textureAtlas, final String s, final GameObject listener) {
        this.bounds = new SkeletonBounds();
        this.atlasLoaded = false;
        SpineAnimation.renderer = GameEngine.instance.skeletonRenderer;
        this.atlas = textureAtlas;
        (this.skeletonJson = new SkeletonJson(this.atlas)).scale = 0.3f;
        this.skeleton = new Skeleton(this.skeletonJson.readSkeletonData(Gdx.files.internal(s)));
        this.skeleton.flipY = true;
        this.stateData = new AnimationStateData(this.skeleton.data);
        (this.animationState = new AnimationState(this.stateData)).addListener(new AnimationEventForwarder(this));
        this.animationCompleted = false;
        this.listener = listener;
    }
    
    /**
     * Reached through the forwarders' event().
     */
    public final void onAnimationComplete() {
        // update calls the forwarders' event() once for each Spine event a track fires, so this
        // runs once per event, not when an animation ends.
        if (this.listener != null) {
            this.listener.reset();
        }
    }
    
    public final void setAnimation(final String currentAnimationName, final boolean loop) {
        // Stored before the checks below, so it holds the requested name even when the call
        // throws.
        this.currentAnimationName = currentAnimationName;
        final AnimationState animationState = this.animationState;
        final SkeletonData skeletonData = animationState.data.skeletonData;
        if (currentAnimationName == null) {
            throw new IllegalArgumentException("animationName cannot be null.");
        }
        // Look the animation up by name
        final Array animations = skeletonData.animations;
        final int count = animations.size;
        int i = 0;
        Animation animation;
        while (true) {
            if (i >= count) {
                animation = null;
                break;
            }
            animation = (Animation)animations.get(i);
            // Matches the name exactly and case-sensitively; the first animation with that name
            // wins.
            if (animation.name.equals(currentAnimationName)) {
                break;
            }
            ++i;
        }
        if (animation == null) {
            throw new IllegalArgumentException("Animation not found: " + currentAnimationName);
        }
        animationState.setAnimation(animation, loop);
    }
    
    // Advances all tracks by one 60 fps frame, applies them and returns true once after a completion event
    public final boolean update() {
        this.skeleton.updateWorldTransform();
        final AnimationState animationState = this.animationState;
        // The step is fixed at 1/60 s times animationState.timeScale, whatever time really passed.
        // For example, timeScale = 2 advances 0.0333 per call.
        final float delta = 0.016666668f * animationState.timeScale;
        for (int i = 0; i < animationState.tracks.size; ++i) {
            final TrackEntry entry = animationState.tracks.get(i);
            if (entry != null) {
                // Each entry also scales by its own timeScale: entry.timeScale 0.5 with a state
                // timeScale of 1 adds about 0.0083 s.
                entry.time += entry.timeScale * delta;
                if (entry.previous != null) {
                    final float previousDelta = entry.previous.timeScale * delta;
                    entry.previous.time += previousDelta;
                    // mixTime grows by the previous entry's step, not the current entry's, and it
                    // drives the blend weight computed in the second loop.
                    entry.mixTime = previousDelta + entry.mixTime;
                }
                final TrackEntry next = entry.next;
                if (next != null) {
                    // Uses the last update's lastTime. With lastTime 1.2 and delay 1.0, next.time
                    // is 0.2, which is not negative, so next replaces the current entry on this
                    // track.
                    next.time = entry.lastTime - next.delay;
                    if (next.time >= 0.0f) {
                        animationState.setCurrent(i, next);
                    }
                }
                else if (!entry.loop && entry.lastTime >= entry.endTime && i < animationState.tracks.size) {
                    // The test above uses lastTime, so a non-looping entry reports completion in
                    // the second loop on the update where it crosses endTime. It is then cleared
                    // and returned to the pool, together with its previous entry, on the following
                    // update.
                    final TrackEntry current = animationState.tracks.get(i);
                    if (current != null) {
                        for (int listenerCount = animationState.listeners.size, j = 0; j < listenerCount; ++j) {
                            animationState.listeners.get(j);
                        }
                        animationState.tracks.set(i, null);
                        animationState.freeAll(current);
                        if (current.previous != null) {
                            animationState.trackEntryPool.free(current.previous);
                        }
                    }
                }
            }
        }
        final Skeleton skeleton = this.skeleton;
        final Array events = animationState.events;
        final int listenerCount = animationState.listeners.size;
        for (int k = 0; k < animationState.tracks.size; ++k) {
            final TrackEntry entry = animationState.tracks.get(k);
            if (entry != null) {
                // The events array is reused, so it is emptied before each entry is applied and
                // only that entry's events get dispatched.
                events.size = 0;
                float time = entry.time;
                final float lastTime = entry.lastTime;
                final float endTime = entry.endTime;
                final boolean loop = entry.loop;
                // A non-looping track is applied at no later than endTime. entry.time itself is not
                // clamped.
                if (!loop && time > endTime) {
                    time = endTime;
                }
                final TrackEntry previous = entry.previous;
                if (previous == null) {
                    // Without a previous entry, entry.mix is the blend weight.
                    entry.animation.mix(skeleton, lastTime, time, loop, events, entry.mix);
                }
                else {
                    float previousTime = previous.time;
                    if (!previous.loop && previousTime > previous.endTime) {
                        previousTime = previous.endTime;
                    }
                    final Animation previousAnimation = previous.animation;
                    final boolean previousLoop = previous.loop;
                    if (skeleton == null) {
                        throw new IllegalArgumentException("skeleton cannot be null.");
                    }
                    float wrappedTime;
                    // The outgoing entry is posed first at full weight. Its time is clamped to its
                    // end if it is not looping, or wrapped by its duration if it is: duration 2
                    // and time 5.5 give 1.5. It passes null for events, so it fires none.
                    if (previousLoop && previousAnimation.duration != 0.0f) {
                        wrappedTime = previousTime % previousAnimation.duration;
                        previousTime %= previousAnimation.duration;
                    }
                    else {
                        wrappedTime = previousTime;
                    }
                    final Array timelines = previousAnimation.timelines;
                    for (int timelineCount = timelines.size, l = 0; l < timelineCount; ++l) {
                        ((Timeline)timelines.get(l)).apply(skeleton, previousTime, wrappedTime, null, 1.0f);
                    }
                    // For example, mixTime = 0.1, mixDuration = 0.2 and mix = 1 give alpha 0.5. Once
                    // alpha reaches 1, the previous entry is released and the mix ends.
                    final float mixRatio = entry.mixTime / entry.mixDuration;
                    float alpha = entry.mix * mixRatio;
                    if (alpha >= 1.0f) {
                        alpha = 1.0f;
                        animationState.trackEntryPool.free(previous);
                        entry.previous = null;
                    }
                    // The current entry is then blended over that pose with alpha.
                    entry.animation.mix(skeleton, lastTime, time, loop, events, alpha);
                }
                for (int eventCount = events.size, eventIndex = 0; eventIndex < eventCount; ++eventIndex) {
                    events.get(eventIndex);
                    // event() takes no argument, so listeners learn only that some event fired.
                    // Each event reaches the entry's own listener first, then every state listener
                    // in order.
                    if (entry.listener != null) {
                        entry.listener.event();
                    }
                    for (int listenerIndex = 0; listenerIndex < listenerCount; ++listenerIndex) {
                        animationState.listeners.get(listenerIndex).event();
                    }
                }
                // Completion: a loop wrapped around, or a non-looping track reached its end
                if (loop ? lastTime % endTime > time % endTime : lastTime < endTime && time >= endTime) {
                    // Looping with endTime 1, lastTime 0.99 and time 1.01 gives 0.99 > 0.01, so it
                    // completes. Non-looping, the same numbers complete only once, because on the
                    // next update lastTime is already 1.01. With loop set and endTime 0, both
                    // remainders are NaN and nothing completes.
                    if (entry.listener != null) {
                        entry.listener.complete();
                    }
                    for (int count = animationState.listeners.size, listenerIndex = 0; listenerIndex < count; ++listenerIndex) {
                        animationState.listeners.get(listenerIndex).complete();
                    }
                }
                // Copies the unclamped time, so a finished non-looping entry keeps a lastTime past
                // endTime, which the removal test in the first loop relies on.
                entry.lastTime = entry.time;
            }
        }
        // The bounds are recomputed after every track has been applied this frame.
        this.bounds.update(this.skeleton);
        boolean completed;
        // The forwarders' complete() sets the flag. Several completions in one update still yield a
        // single true.
        if (this.animationCompleted) {
            this.animationCompleted = false;
            completed = true;
        }
        else {
            completed = false;
        }
        return completed;
    }
    
    /**
     * Static: it draws whichever skeleton is passed, using the shared renderer, not this
     * instance's skeleton.
     */
    public static void draw(final PolygonSpriteBatch polygonSpriteBatch, final Skeleton skeleton) {
        SpineAnimation.renderer.draw(polygonSpriteBatch, skeleton);
    }
}
