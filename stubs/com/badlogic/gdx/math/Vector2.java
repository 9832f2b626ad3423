// Stand-in for libGDX's com.badlogic.gdx.math.Vector2.
package com.badlogic.gdx.math;

public class Vector2 {
    public static final Vector2 Zero = new Vector2();
    public float x;
    public float y;
}
