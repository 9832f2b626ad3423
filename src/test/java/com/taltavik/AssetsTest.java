/*
 * Checks that SpriteFrame.loadSprites reads every line of a sprites file: it writes a two-entry
 * file beside a copy of a real image and expects two frames, the second carrying its own fx.
 */
package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.taltavik.assets.SpriteFrame;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import org.junit.jupiter.api.Test;

/** The sprites files that crop the race's frames (skid, background) out of their images. */
class AssetsTest {
    @Test
    void everyEntryOfASpritesFileIsReadTheFirstAtItsFirstCharacterToo() throws Exception {
        Gdx.files = new Files();
        Path dir = java.nio.file.Files.createDirectories(Path.of("target/sprites"));
        java.nio.file.Files.copy(Path.of("assets/Images/GUI/GamePlayView/skid.png"), dir.resolve("two.png"), StandardCopyOption.REPLACE_EXISTING);
        // The two entries differ in x, fx and fy, so a frameX of 3 can only come from the second
        // line.
        java.nio.file.Files.writeString(dir.resolve("two.sprites"), "<spr x=\"0\" y=\"0\" w=\"8\" h=\"8\" fx=\"1\" fy=\"2\" fw=\"8\" fh=\"8\"/>\n"
                + "<spr x=\"8\" y=\"0\" w=\"8\" h=\"8\" fx=\"3\" fy=\"4\" fw=\"8\" fh=\"8\"/>\n");
        // The path has no extension and names the stem shared by two.png and two.sprites.
        SpriteFrame[] frames = SpriteFrame.loadSprites("../target/sprites/two");
        assertEquals(2, frames.length);
        assertEquals(3, frames[1].frameX);
    }
}
