package com.taltavik.assets;

import com.esotericsoftware.spine.AnimationState$AnimationStateListener;

/**
 * Passes state callbacks to its owner: a() resets the owner's listener, and b() flags a completion
 * for update.
 */
final class AnimationEventForwarder2 implements AnimationState$AnimationStateListener
{
    final SpineAnimation owner;
    
    AnimationEventForwarder2(final SpineAnimation owner) {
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
