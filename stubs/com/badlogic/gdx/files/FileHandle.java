// Stand-in for libGDX's com.badlogic.gdx.files.FileHandle: an internal file, assets/<path>.
package com.badlogic.gdx.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileHandle {
    private final String path;
    private final File file;

    public FileHandle(String path) {
        this.path = path;
        this.file = new File("assets", path);
    }

    public InputStream read() {
        try {
            return new FileInputStream(file);
        } catch (IOException ex) {
            throw new RuntimeException("File not found: " + path + " (Internal)", ex);
        }
    }

    public String path() {
        return path;
    }

    public String readString() {
        try (InputStream in = read()) {
            // Always decoded as UTF-8 here, while libGDX's readString() with no charset uses the
            // platform's default charset.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new RuntimeException("Error reading file: " + path, ex);
        }
    }

    @Override
    public String toString() {
        return path;
    }
}
