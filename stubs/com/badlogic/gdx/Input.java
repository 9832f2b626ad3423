// Stand-in for libGDX's com.badlogic.gdx.Input: no sensors here; holds the input processor.
package com.badlogic.gdx;

public class Input {
    private InputProcessor processor;

    /** There is no sensor, so 0. */
    public float getAccelerometerX() {
        return 0;
    }

    public float getAccelerometerY() {
        return 0;
    }

    public float getAccelerometerZ() {
        return 0;
    }

    /** There is no vibrator: nothing to cancel. */
    public void cancelVibrate() {
    }

    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    public InputProcessor getInputProcessor() {
        return processor;
    }
}
