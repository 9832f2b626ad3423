// Stand-in for libGDX's com.badlogic.gdx.utils.viewport.StretchViewport (world size folded in).
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class StretchViewport {
    public final OrthographicCamera camera;

    public StretchViewport(OrthographicCamera camera) {
        this.camera = camera;
    }
}
