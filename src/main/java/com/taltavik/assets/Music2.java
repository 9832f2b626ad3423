package com.taltavik.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Looping music, such as the menu track. As in MusicTrack, a leading slash is dropped and ".wav"
 * added when missing: "/Audio/menu" plays "Audio/menu.wav".
 */
public final class Music2 {
    Music music;

    public Music2(String fileName) {
        String path = fileName.startsWith("/") ? fileName.substring(1) : fileName;
        if (!path.endsWith(".wav")) {
            path = path + ".wav";
        }
        music = Gdx.c.b(Gdx.e.b(path));
        music.f();
    }

    public void play() {
        music.a();
    }

    public void pause() {
        music.pause();
    }

    /** Plays on from where pause stopped. */
    public void resume() {
        music.a();
    }

    public void stop() {
        music.d();
    }

    public void dispose() {
        music.b();
    }

    /** Stops and frees the track. */
    public void release() {
        music.d();
        music.b();
    }
}
