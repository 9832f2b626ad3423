// Stand-in for libGDX's com.badlogic.gdx.Gdx: the global services.
package com.badlogic.gdx;

public class Gdx {
    public static Application app;
    public static Audio audio;
    public static Input input;
    public static Files files;
    public static Net net;
}
