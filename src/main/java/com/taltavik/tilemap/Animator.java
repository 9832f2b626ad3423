/*
 * Base for per-object animation. Frames are indexed by state, then by frame, and subclasses share
 * the current state, frame and loop count. Both frame setters do nothing here, so a subclass must
 * override them to load frames.
 */
package com.taltavik.tilemap;

import com.taltavik.assets.Drawer;
import com.taltavik.assets.SpineAnimation;
import com.taltavik.assets.SpriteFrame;

public abstract class Animator {

    public SpriteFrame[][] frames;
    public SpineAnimation sprite;
    public GameObject owner;
    public int currentState;
    public int currentFrame;
    public int loopCount;

	public void setFramesFromBitmaps(Drawer[] bitmaps, int duration) {
		// no-op unless overridden
	}

	public void setFrames(SpriteFrame[] spriteFrames) {
		// no-op unless overridden
	}

    public abstract void advanceFrame();
    public abstract void setState(int s, boolean immediate, int loops);
    public abstract int frameWidth();
    public abstract int frameHeight();

}
