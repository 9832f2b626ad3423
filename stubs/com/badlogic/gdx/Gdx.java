// Stand-in for libGDX's com.badlogic.gdx.Gdx: the global services, under the shrunk names the game uses.
package com.badlogic.gdx;

public class Gdx {
    public static Application a;
    public static Audio c;
    public static Input d;
    public static Files e;
    public static Net f;
}
