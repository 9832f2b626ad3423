package com.taltavik.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Looping music, such as the menu track. As in MusicTrack, a leading slash is dropped and ".wav"
 * added when missing: "/Audio/menu" plays "Audio/menu.wav".
 */
public final class LoopingMusic {
    Music music;

    public LoopingMusic(String fileName) {
        String path = fileName.startsWith("/") ? fileName.substring(1) : fileName;
        if (!path.endsWith(".wav")) {
            path = path + ".wav";
        }
        music = Gdx.audio.newMusic(Gdx.files.internal(path));
        music.setLooping(true);
    }

    public void play() {
        music.play();
    }

    public void pause() {
        music.pause();
    }

    /** Plays on from where pause stopped. */
    public void resume() {
        music.play();
    }

    public void stop() {
        music.stop();
    }

    public void dispose() {
        music.dispose();
    }

    /** Stops and frees the track. */
    public void release() {
        music.stop();
        music.dispose();
    }
}
