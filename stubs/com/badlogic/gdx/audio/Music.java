// Stand-in for libGDX's com.badlogic.gdx.audio.Music.
package com.badlogic.gdx.audio;

/**
 * Lacks libGDX Music's volume, pan, position and completion-listener methods.
 */
public interface Music {
    void play();

    void dispose();

    void stop();

    boolean isPlaying();

    void setLooping(boolean isLooping);

    void pause();
}
