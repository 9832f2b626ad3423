// Stand-in for libGDX's com.badlogic.gdx.graphics.OrthographicCamera.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

/**
 * Nothing is drawn through it here (the batch records coordinates as given), so it only holds its
 * values.
 */
public class OrthographicCamera {
    public final Vector3 position = new Vector3(0, 0, 0);
    public final Vector3 direction = new Vector3(0, 0, -1);
    public float zoom = 1;

    public OrthographicCamera() {
    }

    public void translate(float x, float y, float z) {
        position.x += x;
        position.y += y;
        position.z += z;
    }

    public void rotate(Vector3 axis, float angle) {
    }

    public void update() {
    }

    public void update(boolean updateFrustum) {
    }
}
