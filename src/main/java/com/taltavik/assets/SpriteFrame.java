/*
 * Loads a sprite sheet from two files, path plus ".sprites" for the text layout and path plus
 * ".png" for the image, and cuts the image into SpriteFrame entries. Each <spr entry gives a crop
 * rectangle (x, y, w, h) into the atlas and a frame rectangle (fx, fy, fw, fh), which is kept as
 * plain ints. disposeSprites calls dispose on the underlying texture of each entry, skipping null
 * slots and entries without a texture.
 */
package com.taltavik.assets;

import java.io.IOException;

public final class SpriteFrame {
    public Drawer texture;

    public int frameX;
    public int frameY;
    public int frameW;
    public int frameH;

    static public SpriteFrame[] loadSprites(String path) throws IOException {
        String data = StreamUtils.readText(path + ".sprites");

        // count the <spr entries
        int count = 0;
        int index = -1;
        while (true) {
            if ((index = data.indexOf("<spr", index + 1)) == -1) break;
            count++;
        }

        SpriteFrame[] sprites = new SpriteFrame[count];

        index = 0;
        Drawer atlas = new Drawer(path + ".png");
        for (int i = 0; i < count; i++) {
            // Each attribute search starts after the previous value, so within an entry the
            // attributes must appear in the order x, y, w, h, fx, fy, fw, fh.
            index = data.indexOf("<spr", index);
            sprites[i] = new SpriteFrame();

            int xValueStart = data.indexOf("x=\"", index) + 3;
            int xValue = Integer.parseInt(data.substring(xValueStart, data.indexOf("\"", xValueStart)));
            int yValueStart = data.indexOf("y=\"", xValueStart) + 3;
            int yValue = Integer.parseInt(data.substring(yValueStart, data.indexOf("\"", yValueStart)));
            int wValueStart = data.indexOf("w=\"", yValueStart) + 3;
            int wValue = Integer.parseInt(data.substring(wValueStart, data.indexOf("\"", wValueStart)));
            int hValueStart = data.indexOf("h=\"", wValueStart) + 3;
            int hValue = Integer.parseInt(data.substring(hValueStart, data.indexOf("\"", hValueStart)));

            int fxValueStart = data.indexOf("fx=\"", hValueStart) + 4;
            int fxValueStop = data.indexOf("\"", fxValueStart);
            sprites[i].frameX = Integer.parseInt(data.substring(fxValueStart, fxValueStop));
            int fyValueStart = data.indexOf("fy=\"", fxValueStart) + 4;
            int fyValueStop = data.indexOf("\"", fyValueStart);
            sprites[i].frameY = Integer.parseInt(data.substring(fyValueStart, fyValueStop));
            int fwValueStart = data.indexOf("fw=\"", fyValueStart) + 4;
            int fwValueStop = data.indexOf("\"", fwValueStart);
            sprites[i].frameW = Integer.parseInt(data.substring(fwValueStart, fwValueStop));
            int fhValueStart = data.indexOf("fh=\"", fwValueStart) + 4;
            int fhValueStop = data.indexOf("\"", fhValueStart);
            sprites[i].frameH = Integer.parseInt(data.substring(fhValueStart, fhValueStop));

            sprites[i].texture = Drawer.crop(atlas, xValue, yValue, wValue, hValue);
            // Resuming at the end of the fh value puts the next <spr search past this entry.
            index = fhValueStop;
        }

        return sprites;
    }

    static public void disposeSprites(SpriteFrame[] spriteArr) {
        if (spriteArr == null) return;
        for (int i = 0; i < spriteArr.length; i++)
            if (spriteArr[i] != null && spriteArr[i].texture != null) spriteArr[i].texture.texture.dispose();
    }
}
