// Stand-in for libGDX's com.badlogic.gdx.audio.Music, under the shrunk names the game uses.
package com.badlogic.gdx.audio;

public interface Music {
    /** play() */
    void a();

    /** dispose() */
    void b();

    /** stop() */
    void d();

    /** isPlaying() */
    boolean e();

    /** setLooping(true) */
    void f();

    void pause();
}
