/*
 * Wraps one libGDX Music stream loaded from an internal file, and counts live tracks in the static
 * instanceCount, which each constructor raises and each release lowers. The path is normalized
 * first: "/music/theme" becomes "music/theme.wav", while "music/theme.wav" is kept as it is.
 */
package com.taltavik.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public final class MusicTrack
{
    public static int instanceCount;
    boolean playing;
    int volume;
    Music music;
    public String path;
    int loops;
    
    public MusicTrack(final String fileName, final int loops) {
        this.playing = false;
        String path = fileName;
        if (fileName.startsWith("/")) {
            path = fileName.substring(1);
        }
        String resolvedPath = path;
        if (!path.endsWith(".wav")) {
            resolvedPath = path + ".wav";
        }
        this.volume = 100;
        this.path = resolvedPath;
        this.loops = loops;
        Log.log("Loading..." + resolvedPath, (short)1);
        this.music = Gdx.audio.newMusic(Gdx.files.internal(resolvedPath));
        this.volume = 100;
        ++MusicTrack.instanceCount;
        // Only -1 turns on looping. Any other value is just kept in loops, and the stream plays
        // once per play call.
        if (loops == -1) {
            this.music.setLooping(true);
        }
    }
    
    public static void resetCount() {
        MusicTrack.instanceCount = 0;
    }
    
    public final boolean release() {
        this.music.stop();
        this.music.dispose();
        // After release, play, stop and isPlaying on this track throw NullPointerException.
        this.music = null;
        --MusicTrack.instanceCount;
        return true;
    }
    
    public final void play() {
        this.playing = true;
        this.music.play();
    }
    
    public final void stop() {
        this.playing = false;
        this.music.stop();
    }
    
    /**
     * Asks the stream itself, so it turns false when a non-looping track finishes even though the
     * playing field stays true.
     */
    public final boolean isPlaying() {
        return this.music.isPlaying();
    }
    
    static {
        MusicTrack.instanceCount = 0;
    }
}
