/*
 * Keeps a shared dictionary of gameplay sound effects keyed by AnimationIds values, and gates
 * playback on the effects setting and the pause state. loadSounds fills the dictionary through
 * registerSound. The play, stop and query methods then look tracks up by key and do nothing for an
 * unknown key or a null dictionary. playSound and playSoundForced differ in whether pause and an
 * already playing track block playback.
 */
package com.taltavik.screens;

import com.taltavik.assets.Log;
import com.taltavik.assets.MusicTrack;
import com.taltavik.assets.PlatformService;
import com.taltavik.assets.SoundDictionary;

public final class GameSounds {
    public static SoundDictionary soundDictionary;

    /**
     * The loop argument is -1 for the rolling, idle, mid-loop and nitro sounds and 1 for the rest.
     * soundDictionary must be non-null before this runs, because the closing log line dereferences
     * it even though registerSound skips a null dictionary.
     */
    static void loadSounds() {
        registerSound(AnimationIds.stageClear, "/Audio/Gameplay/stage_clear.wav", 1);
        registerSound(AnimationIds.lap, "/Audio/Gameplay/lap.wav", 1);
        registerSound(AnimationIds.bikeRoll, "/Audio/Gameplay/bike/bike_roll.wav", -1);
        registerSound(AnimationIds.crash, "/Audio/Gameplay/bike/crash.wav", 1);
        registerSound(AnimationIds.crashImpact, "/Audio/Gameplay/bike/crash_impact.wav", 1);
        registerSound(AnimationIds.aiCrashImpact, "/Audio/Gameplay/bike/ai_crash_impact.wav", 1);

        registerSound(AnimationIds.wheelHit, "/Audio/Gameplay/bike/wheel_hit.wav", 1);
        registerSound(AnimationIds.wheelHit1, "/Audio/Gameplay/bike/wheel_hit1.wav", 1);
        registerSound(AnimationIds.wheelie, "/Audio/Gameplay/bike/wheelie.wav", 1);

        registerSound(AnimationIds.bikePassed, "/Audio/Gameplay/bike/bikepassed.wav", 1);

        registerSound(AnimationIds.engineCooldown, "/Audio/Gameplay/bike/engine/cooldown.wav", 1);
        registerSound(AnimationIds.engineIdle, "/Audio/Gameplay/bike/engine/idle.wav", -1);

        registerSound(AnimationIds.engineMidLoop, "/Audio/Gameplay/bike/engine/mid-looped.wav", -1);

        registerSound(AnimationIds.engineStart, "/Audio/Gameplay/bike/engine/start.wav", 1);
        registerSound(AnimationIds.engineStartZero, "/Audio/Gameplay/bike/engine/startzero.wav", 1);
        registerSound(AnimationIds.nitroLoopLow, "/Audio/Gameplay/bike/engine/nitro-loop-low.wav", -1);

        Log.log("Sounds DictionaryKey.length: " + soundDictionary.keys().length);
    }

    /**
     * Adds a track only when the dictionary exists, the key is new and GameMain.totalStars is
     * above zero. Registering the same key twice keeps the first track.
     */
    private static void registerSound(Object key, String filePath, int loops) {
        if (soundDictionary != null && !soundDictionary.entries.containsKey(key)) {
            PlatformService.isConnected();
            if (GameMain.totalStars > 0) {
                soundDictionary.put(key, new MusicTrack(filePath, loops));
            }
        }
    }

    public static void playSound(Object soundName) {
        // Only stageClear may play while LevelConfig.isPaused is set; every other key returns
        // here.
        if (LevelConfig.isPaused && soundName != AnimationIds.stageClear) {
            return;
        } else if (GameMain.sfxEnabled && soundDictionary != null) {
            MusicTrack sound = (MusicTrack) soundDictionary.get(soundName);
            // A track that reports isPlaying is not played again, so calling this every frame does
            // not restart it.
            if (sound != null && !sound.isPlaying()) {
                sound.play();
            }
        }
    }

    /**
     * Unlike playSound, this ignores the pause state and calls play even when the track is already
     * playing.
     */
    public static void playSoundForced(Object soundName) {
        if (GameMain.sfxEnabled && soundDictionary != null) {
            MusicTrack sound = (MusicTrack) soundDictionary.get(soundName);
            if (sound != null) {
                sound.play();
            }
        }
    }

    /**
     * Stops the track whether or not sfxEnabled is set, so a sound started before effects were
     * switched off can still be stopped.
     */
    public static void stopSound(Object soundName) {
        if (soundDictionary != null) {
            MusicTrack sound = (MusicTrack) soundDictionary.get(soundName);
            if (sound != null) {
                sound.stop();
            }
        }
    }

    /**
     * Walks every stored value; null entries are skipped rather than cast and stopped.
     */
    public static void stopAllSounds() {
        if (soundDictionary != null) {
            Object[] sounds = soundDictionary.values();
            for (int i = 0; i < sounds.length; i++) {
                MusicTrack sound = (MusicTrack) sounds[i];
                if (sound != null) {
                    sound.stop();
                }
            }
        }
    }

    /**
     * Returns false whenever effects are disabled, even for a track that was started earlier.
     */
    public static boolean isSoundPlaying(Object soundName) {
        if (GameMain.sfxEnabled && soundDictionary != null) {
            MusicTrack sound = (MusicTrack) soundDictionary.get(soundName);
            if (sound != null) {
                return sound.isPlaying();
            }
        }
        return false;
    }
}
