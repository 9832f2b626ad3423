// Stand-in for libGDX's com.badlogic.gdx.math.Vector3.
package com.badlogic.gdx.math;

public class Vector3 {
    public float x;
    public float y;
    public float z;

    /**
     * The only constructor here, while libGDX's Vector3 also has a no-argument one.
     */
    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
