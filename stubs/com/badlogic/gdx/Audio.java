// Stand-in for libGDX's com.badlogic.gdx.Audio.
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * There is no audio device: a Music "plays" for the WAV's own length, read from its header, or
 * until stopped when looping.
 */
public class Audio {
    /**
     * Only a PCM WAV gives a Music here, and any other file throws. libGDX's newMusic also loads
     * MP3 and OGG.
     */
    public Music newMusic(FileHandle file) {
        return new WavMusic(wavLengthNanos(file));
    }

    /** Length of a PCM WAV from its header: data size / byte rate. */
    static long wavLengthNanos(FileHandle file) {
        try (DataInputStream in = new DataInputStream(file.read())) {
            boolean riff = "RIFF".equals(tag(in));
            in.skipNBytes(4);
            if (!riff || !"WAVE".equals(tag(in))) {
                throw new RuntimeException("Not a WAV file: " + file.path());
            }
            long byteRate = 0;
            while (true) {
                String id = tag(in);
                long size = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
                if (id.equals("fmt ")) {
                    in.skipNBytes(8);
                    byteRate = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
                    in.skipNBytes(size - 12 + (size & 1));
                } else if (id.equals("data")) {
                    if (byteRate == 0) {
                        throw new RuntimeException("WAV without format: " + file.path());
                    }
                    return size * 1_000_000_000L / byteRate;
                } else {
                    in.skipNBytes(size + (size & 1));
                }
            }
        } catch (IOException ex) {
            throw new RuntimeException("Error reading WAV: " + file.path(), ex);
        }
    }

    private static String tag(InputStream in) throws IOException {
        byte[] b = in.readNBytes(4);
        if (b.length < 4) {
            throw new IOException("unexpected end");
        }
        return new String(b, StandardCharsets.US_ASCII);
    }

    static final class WavMusic implements Music {
        private final long length;
        private boolean playing;
        private boolean looping;
        private long startedAt;
        private long position;

        WavMusic(long length) {
            this.length = length;
        }

        @Override
        public synchronized void play() {
            if (!isPlaying()) {
                playing = true;
                startedAt = System.nanoTime() - position;
            }
        }

        @Override
        public void dispose() {
            stop();
        }

        @Override
        public synchronized void stop() {
            playing = false;
            position = 0;
        }

        @Override
        public synchronized boolean isPlaying() {
            if (playing && !looping && System.nanoTime() - startedAt >= length) {
                playing = false;
                position = 0;
            }
            return playing;
        }

        @Override
        public synchronized void setLooping(boolean isLooping) {
            looping = isLooping;
        }

        @Override
        public synchronized void pause() {
            if (isPlaying()) {
                position = System.nanoTime() - startedAt;
                playing = false;
            }
        }
    }
}
