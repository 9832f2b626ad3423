package com.taltavik.assets;

import com.esotericsoftware.spine.AnimationState$AnimationStateListener;

/**
 * Passes state callbacks to its owner: a() resets the owner's listener, and b() flags a completion
 * for update.
 */
final class AnimationEventForwarder implements AnimationState$AnimationStateListener
{
    final SpineAnimation owner;
    
    AnimationEventForwarder(final SpineAnimation owner) {
        this.owner = owner;
    }
    
    @Override
    public final void a() {
        this.owner.onAnimationComplete();
    }
    
    @Override
    public final void b() {
        this.owner.animationCompleted = true;
    }
}
