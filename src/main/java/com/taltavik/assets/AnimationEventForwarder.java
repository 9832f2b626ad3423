package com.taltavik.assets;

import com.esotericsoftware.spine.AnimationState.AnimationStateListener;

/**
 * Passes state callbacks to its owner: event() resets the owner's listener, and complete() flags a
 * completion for update. Each of SpineAnimation's constructors registers one.
 */
final class AnimationEventForwarder implements AnimationStateListener
{
    final SpineAnimation owner;
    
    AnimationEventForwarder(final SpineAnimation owner) {
        this.owner = owner;
    }
    
    @Override
    public final void event() {
        this.owner.onAnimationComplete();
    }
    
    @Override
    public final void complete() {
        this.owner.animationCompleted = true;
    }
}
