package com.taltavik.assets;

import com.esotericsoftware.spine.AnimationState.AnimationStateListener;

/**
 * Passes state callbacks to its owner: event() resets the owner's listener, and complete() flags a completion
 * for update.
 */
final class AnimationEventForwarder2 implements AnimationStateListener
{
    final SpineAnimation owner;
    
    AnimationEventForwarder2(final SpineAnimation owner) {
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
