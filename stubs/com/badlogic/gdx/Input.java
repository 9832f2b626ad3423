// Stand-in for libGDX's com.badlogic.gdx.Input: no sensors here; holds the input processor.
package com.badlogic.gdx;

public class Input {
    private InputProcessor processor;

    /** getAccelerometerX: there is no sensor, so 0. */
    public float a() {
        return 0;
    }

    public float b() {
        return 0;
    }

    public float c() {
        return 0;
    }

    /** The sensor reset call: nothing to reset. */
    public void h() {
    }

    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    public InputProcessor getInputProcessor() {
        return processor;
    }
}
