package com.taltavik.tilemap;

import com.taltavik.assets.Drawer;
import com.taltavik.assets.SpriteFrame;

/**
 * Frame-by-frame animator. Each state is one row of frames with a matching row of durations in
 * milliseconds. Rows are added in call order, so a state index is the order in which its frames
 * were set.
 */
public final class FrameAnimation extends Animator {

    public int[][] frameDurations;

    public long lastFrameTime;

    public FrameAnimation(final GameObject g) {
        this.frames = new SpriteFrame[1][];
        this.frameDurations = new int[1][];
        // -1 never reaches 0 when decremented, so the clip loops until setState supplies a
        // positive count.
        this.lastFrameTime = System.currentTimeMillis();
        this.loopCount = -1;
        this.owner = g;
    }

    /**
     * The first call fills the empty row made by the constructor. Each later call grows frames and
     * frameDurations together so their rows stay paired by index.
     */
    @Override
    public final void setFramesFromBitmaps(final Drawer[] bitmaps, int duration) {
        //if you're going to set a new animation...
        if (this.frames[this.frames.length - 1] != null) {
            //...then expand each array
            this.frames = MathUtils.expandPoints(this.frames);
            this.frameDurations = MathUtils.expandRows(this.frameDurations);
        }

        //create a new framelist for this state
        this.frames[this.frames.length - 1] = new SpriteFrame[bitmaps.length];

        for (int i = 0; i < bitmaps.length; i++) {
            this.frames[this.frames.length - 1][i] = new SpriteFrame();
            this.frames[this.frames.length - 1][i].texture = bitmaps[i];
            this.frames[this.frames.length - 1][i].frameX = 0;
            this.frames[this.frames.length - 1][i].frameY = 0;
            this.frames[this.frames.length - 1][i].frameW = bitmaps[i].getWidth();
            this.frames[this.frames.length - 1][i].frameH = bitmaps[i].getHeight();
        }

        //array for frame durations
        int[] durationList = new int[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++) {
            // Integer division: a duration of 1000 over 3 bitmaps gives 333 ms each. An empty
            // array skips the loop, so nothing is divided by zero.
            durationList[i] = duration / bitmaps.length;    //as an even animation
        }
        this.frameDurations[this.frameDurations.length - 1] = durationList;
    }

    @Override
    public final void setFrames(SpriteFrame[] frames_) {
        //if you're going to set a new animation...
        if (this.frames[this.frames.length - 1] != null) {
            //...then expand each array
            this.frames = MathUtils.expandPoints(this.frames);
            this.frameDurations = MathUtils.expandRows(this.frameDurations);
        }

        //store the framelist for this state
        this.frames[this.frames.length - 1] = frames_;

        //array for frame durations
        int[] durationList = new int[frames_.length];

        for (int i = 0; i < frames_.length; i++) {
            // A fixed 500 ms clip is split evenly, e.g. 4 frames get 125 ms each.
            durationList[i] = 500 / frames_.length;    //as an even animation
        }
        this.frameDurations[this.frameDurations.length - 1] = durationList;
    }

    @Override
    public final void setState(int state, boolean restart, int loopCount) {
        // A new state always restarts from frame 0 with a fresh clock. The same state restarts
        // only when restart is true; otherwise it keeps playing.
        if ((this.currentState == state && restart) || this.currentState != state) {
            this.currentFrame = 0;
            this.loopCount = loopCount;

            //reset the animation clock
            this.lastFrameTime = System.currentTimeMillis();
        }

        // state must index a row that was already added; advanceFrame and frameWidth index frames
        // with it directly.
        this.currentState = state;

    }

    /**
     * Advances at most one frame per call, however much time has passed, and a duration of -1
     * holds the frame indefinitely. When counted loops run out, the clip stays on its last frame
     * and the owner is told. loopCount becomes 1, so if the owner keeps this state, the next
     * elapsed duration ends the clip and notifies it again.
     */
    @Override
    public final void advanceFrame() {
        long t = System.currentTimeMillis();

        //once the current frame's duration has elapsed, move on to the next frame
        if (this.frameDurations[this.currentState][this.currentFrame] != -1 && t - this.lastFrameTime > this.frameDurations[this.currentState][this.currentFrame]) {
            //go to next frame
            this.currentFrame++;

            //restart the counter
            this.lastFrameTime = t;

            //if you're on the last frame of the clip...
            if (this.currentFrame >= this.frames[this.currentState].length) {
                //decrement the loop counter
                this.loopCount--;

                //if you've run out of loops and the value is positive...
                if (this.loopCount == 0 && this.loopCount >= 0) {
                    //set the flag to set once more...
                    this.loopCount = 1;

                    //stay on the last frame
                    this.currentFrame = this.frames[this.currentState].length - 1;

                    //notify the object that it needs to change state
                    this.owner.onInput(this.currentState);
                    
                } else {
                    //otherwise revert to the first frame
                    this.currentFrame = 0;
                }
            }
        }
    }

    @Override
    public final int frameWidth() {
        // Reads the size of the frame currently shown, so collision boxes built from it follow the
        // animation.
        return this.frames[this.currentState][this.currentFrame].frameW;
    }

    @Override
    public final int frameHeight() {
        return this.frames[this.currentState][this.currentFrame].frameH;
    }
}
