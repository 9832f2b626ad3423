/*
 * Creates a world camera and a HUD camera, each wrapped in a StretchViewport, and applies zoom to
 * the world camera only. setZoom stores the value and reapplies it through updateCameras. That
 * method also translates by cameraTarget and rotates about the camera's direction by cameraY
 * degrees before recomputing matrices.
 */
package com.taltavik.tilemap;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public final class ViewportManager {

    private float zoom;
    private float cameraY;

    private Batch batch;
    private Vector2 cameraTarget;

    public OrthographicCamera worldCamera;
    public OrthographicCamera hudCamera;

    public StretchViewport worldViewport;
    public StretchViewport hudViewport;

    public ViewportManager(final Batch batch_) {

        this.batch = batch_;
        this.zoom = 1;
        this.cameraY = 0;

        this.cameraTarget = Vector2.Zero;

        this.worldCamera = new OrthographicCamera();
        this.worldCamera.update();

        this.hudCamera = new OrthographicCamera();
        this.hudCamera.update();

        this.worldViewport = new StretchViewport(this.worldCamera);
        this.hudViewport = new StretchViewport(this.hudCamera);

        this.updateCameras();
    }

    public final void setZoom(float z)
    {
        this.zoom = z;
        this.updateCameras();
    }

     private void updateCameras() {
         
        // Camera zoom is the reciprocal, so setZoom(2) gives camera zoom 0.5 and shows the world
        // twice as large.
        worldCamera.zoom = 1.0f / zoom;
        worldCamera.translate(cameraTarget.x, cameraTarget.y, 0.0f);
        worldCamera.rotate(worldCamera.direction, cameraY);
        worldCamera.update(false);
    }
}
