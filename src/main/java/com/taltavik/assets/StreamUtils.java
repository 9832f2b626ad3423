package com.taltavik.assets;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StreamUtils {

    /**
     * Reads a text asset as UTF-8. A leading slash is dropped, so "/Fonts/a.sprites" and
     * "Fonts/a.sprites" name the same file.
     */
    public static String readText(String path) throws IOException {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        InputStream in = Gdx.files.internal(path).read();
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Reads what is left of the stream; an exhausted stream gives an empty array.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
