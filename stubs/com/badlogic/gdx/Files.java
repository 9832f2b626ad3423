// Stand-in for libGDX's com.badlogic.gdx.Files: internal files live under assets/.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public class Files {
    public FileHandle internal(String path) {
        return new FileHandle(path);
    }
}
