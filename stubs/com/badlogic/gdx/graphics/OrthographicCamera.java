// Stand-in for libGDX's com.badlogic.gdx.graphics.OrthographicCamera.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

/**
 * Nothing is drawn through it here (the batch records coordinates as given), so it only holds its
 * values.
 */
public class OrthographicCamera {
    /** position */
    public final Vector3 a = new Vector3(0, 0, 0);
    /** direction */
    public final Vector3 b = new Vector3(0, 0, -1);
    public float zoom = 1;

    public OrthographicCamera(byte unused) {
    }

    /** translate(x, y, z) */
    public void a(float x, float y, float z) {
        a.x += x;
        a.y += y;
        a.z += z;
    }

    public void rotate(Vector3 axis, float angle) {
    }

    public void update() {
    }

    public void update(boolean updateFrustum) {
    }
}
