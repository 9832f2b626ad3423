/*
 * Drives a Spine skeleton for a GameObject. setState finds the skeleton animation whose id equals
 * the requested state and starts it. advanceFrame, called each tick, places the skeleton at the
 * owner's position, turns the root bone by the negated owner rotation and steps the animation.
 * When that step returns true and loopCount is not negative, the owner gets the current state
 * through onInput.
 */
package com.taltavik.tilemap;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.taltavik.assets.SpineAnimation;

public final class BoneAnimationPlayer extends Animator {

    Bone bone;

    /**
     * Both constructors cache the root bone so advanceFrame can rotate it directly. This one also
     * makes the owner the sprite's listener.
     */
    public BoneAnimationPlayer(GameObject owner, SpineAnimation sprite) {
        this.owner = owner;
        this.sprite = sprite;
        this.sprite.listener = owner;

        bone = this.sprite.skeleton.getRootBone();
    }

    public BoneAnimationPlayer(GameObject owner, String atlas, String data) {
        this.owner = owner;
        this.sprite = new SpineAnimation(atlas, data, owner);

        bone = this.sprite.skeleton.getRootBone();
    }

    @Override
    public final int frameWidth() {
        return 100;
    }

    @Override
    public final int frameHeight() {
        return 95;
    }

    @Override
    public final void setState(int state, boolean loop, int loopCount) {
        // Restarts when the state changes, or when the same state comes with loop set. The same
        // state without loop keeps the running animation.
        if (currentState == state && loop || state != currentState) {
            // Only a loopCount of exactly 1 plays once; 0, negative or larger counts all make
            // Spine loop.
            boolean loopAnimation = loopCount != 1;
            AnimationState animationState = sprite.animationState;
            // look up the animation whose id matches the requested state
            Array animations = animationState.data.skeletonData.animations;
            int count = animations.size;
            Animation animation = null;
            for (int i = 0; i < count; i++) {
                Animation candidate = (Animation) animations.get(i);
                if (candidate.id == state) {
                    animation = candidate;
                    break;
                }
            }
            if (animation == null) {
                throw new IllegalArgumentException("Animation not found: " + state);
            }
            animationState.setAnimation(animation, loopAnimation);
            this.loopCount = loopCount;
        }
        currentState = state;
    }

    @Override
    public final void advanceFrame() {
        sprite.skeleton.x = owner.position.x;
        sprite.skeleton.y = owner.position.y;

        bone.rotation = -owner.rotation;

        if (sprite.update() && loopCount >= 0) owner.onInput(currentState);
    }
}
