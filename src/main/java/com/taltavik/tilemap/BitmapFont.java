/*
 * Loads a bitmap font from two assets that share one base path. The ".sprites" text lists each
 * glyph's name, atlas rectangle, advance and vertical offset, and the PNG atlas supplies the glyph
 * images, which are cropped from it. The constructor fills the glyph map and takes its metrics
 * from a reference glyph. glyphsFor maps each character to its Glyph, and measureWidth and
 * drawTinted walk that sequence, using spaceWidth for any character with no stored glyph.
 */
package com.taltavik.tilemap;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.GlyphMap;
import com.taltavik.assets.StreamUtils;

import java.io.IOException;

public final class BitmapFont {

    public GlyphMap glyphs;
    /**
     * Advance used for every character without a stored glyph. A space always lands here, because
     * whitespace-only names are skipped during parsing.
     */
    public int spaceWidth;

    /**
     * Height of the reference glyph.
     */
    public int lineHeight;

    /**
     * The reference glyph's offsetY. drawTinted subtracts it so that the reference glyph draws
     * exactly at the given y.
     */
    public int baselineOffset;

    public BitmapFont(final String url_) throws IOException {

        this.glyphs = new GlyphMap();

        String dotSprites = url_ + ".sprites";
        
        String glyphData = StreamUtils.readText(dotSprites);
        
        //let's see how many letters there are
        int spriteTag = -1;
        int glyphCount = 0;
        // Counts "<spr" tags to know how many entries the parse loop reads. The start is advanced
        // before each search so the same tag is not found twice; from -1, a tag at 0 is found.
        do {
        	spriteTag++;
        	spriteTag = glyphData.indexOf("<spr", spriteTag);
        	if (spriteTag != -1) {
        		glyphCount++;
        	}
        } while (spriteTag != -1);
        //search position
        int glyphTag = 0;

        Drawer atlasPNG = new Drawer(url_ + ".png");

        // Each pass searches forward from glyphTag, so entries must appear in file order, with
        // attributes in the order name, x, y, w, h, fx, fy.
        for (int i = 0; i < glyphCount; i++) {

            //sideeffect: glyphTag is advanced past this sprite's attributes
            int nameTag = glyphData.indexOf("<spr name=\"", glyphTag) + 11;
            int nameTagEnd = glyphData.indexOf("x=", nameTag);
            // The name ends at the last quote before "x=". For example, name="" x= yields an empty
            // name, which is then stored under the quote key.
            int nameTagCloser = glyphData.lastIndexOf('\"', nameTagEnd);

            glyphTag = nameTagCloser;
            String glyphName = glyphData.substring(nameTag, nameTagCloser);

            if (glyphName.equals("")) {
                //special symbol for the empty character in the SpriteMap...
                glyphName = "\"";
            } //whitespace-only names are skipped
            else {
                if (glyphName.trim().equals("")) {
                    continue;
                }
            }

            //letter x position
            int glyphXTag = glyphData.indexOf("x=\"", nameTag) + 3;
            int glyphXTagCloser = glyphData.indexOf("\"", glyphXTag);
            int glyphX = Integer.parseInt(glyphData.substring(glyphXTag, glyphXTagCloser));

            //letter y position
            int glyphYTag = glyphData.indexOf("y=\"", glyphXTag) + 3;
            int glyphYTagCloser = glyphData.indexOf("\"", glyphYTag);
            int glyphY = Integer.parseInt(glyphData.substring(glyphYTag, glyphYTagCloser));

            //letter width
            int glyphWTag = glyphData.indexOf("w=\"", glyphYTag) + 3;
            int glyphWTagCloser = glyphData.indexOf("\"", glyphWTag);
            int glyphW = Integer.parseInt(glyphData.substring(glyphWTag, glyphWTagCloser));

            //letter height
            int glyphHTag = glyphData.indexOf("h=\"", glyphWTag) + 3;
            int glyphHTagCloser = glyphData.indexOf("\"", glyphHTag);
            final int glyphH = Integer.parseInt(glyphData.substring(glyphHTag, glyphHTagCloser));

            //font advance
            int glyphFxTag = glyphData.indexOf("fx=\"", glyphHTag) + 4;
            int glyphFxTagCloser = glyphData.indexOf("\"", glyphFxTag);
            int glyphFx = Integer.parseInt(glyphData.substring(glyphFxTag, glyphFxTagCloser));

            //font offsetY
            int glyphFoyTag = glyphData.indexOf("fy=\"", glyphFxTag) + 4;
            int glyphFoyTagCloser = glyphData.indexOf("\"", glyphFoyTag);
            // Leaves the search position at the closing quote of fy, so the next name search
            // starts after this entry.
            glyphTag = glyphFoyTagCloser;
            int glyphFoy = Integer.parseInt(glyphData.substring(glyphFoyTag, glyphFoyTagCloser));

            // Entries with zero width or height are parsed but not stored, so their characters
            // fall back to spaceWidth.
            if (glyphW != 0 && glyphH != 0) {
                Glyph g = new Glyph();

                g.image = Drawer.crop(atlasPNG, glyphX, glyphY, glyphW, glyphH);
                g.advance = glyphFx;
                g.offsetY = glyphFoy;

                this.glyphs.put(glyphName, g);
            }

        }

        try {
            // If the lookup for "B" gives null, the dereference throws and the catch retries with
            // "3". If "3" is also missing, that second exception reaches the caller.
            this.spaceWidth = ((Glyph) this.glyphs.get("B")).image.getWidth();
            this.lineHeight = ((Glyph) this.glyphs.get("B")).image.getHeight();
            this.baselineOffset = ((Glyph) this.glyphs.get("B")).offsetY;
        } catch (NullPointerException ex) {
            //fall back to the "3" glyph for fonts without a "B"
            this.spaceWidth = ((Glyph) this.glyphs.get("3")).image.getWidth();
            this.lineHeight = ((Glyph) this.glyphs.get("3")).image.getHeight();
            this.baselineOffset = ((Glyph) this.glyphs.get("3")).offsetY;
        }
    }

    public final Glyph[] glyphsFor(final String text) {

        // An entry is null when its character has no glyph, and callers treat null as a
        // space-width gap.
        Glyph[] glyphList = new Glyph[text.length()];

        for (int i = 0; i < text.length(); i++) {
            glyphList[i] = (Glyph) this.glyphs.get(String.valueOf(text.charAt(i)));
        }

        return glyphList;
    }

    /**
     * Sums advances rather than image widths, so the result matches the pen movement in
     * drawTinted. For example, "AB" with advances 7 and 8 gives 15, and "A B" adds spaceWidth for
     * the space.
     */
    public final int measureWidth(final String s) {
        int totalWidth = 0;

        for (int i = 0; i < s.length(); i++) {
            final Glyph g = (Glyph) this.glyphs.get(String.valueOf(s.charAt(i)));

            if (g == null) {
                //unknown characters take the space width
                totalWidth +=this.spaceWidth;
            } else {
                totalWidth += g.advance;
            }
        }
        return totalWidth;
    }

    public final void drawTinted(final String text_, final PolygonSpriteBatch g2d, int drawX, int drawY, int tint1, int tint2) {
        final Glyph[] order = glyphsFor(text_);
        int horizOffset = 0;

        for (int i = 0; i < order.length; i++) {
            if (order[i] == null) {
                horizOffset += this.spaceWidth;
            } else {

                Glyph g = order[i];
                // The y position is drawY plus offsetY minus baselineOffset. With offsetY 5 and
                // baselineOffset 3, the image sits 2 units from drawY.
                Drawer.draw(g2d, g.image, drawX + horizOffset, drawY + g.offsetY - baselineOffset, tint1, tint2, 255);

                horizOffset += order[i].advance;
            }
        }
    }

    /**
     * The float overloads truncate coordinates with an int cast, and every overload passes 255 for
     * both tints.
     */
    public final void draw(final PolygonSpriteBatch g2d, final String text_, float x, float y) {
        drawTinted(text_, g2d, (int) x, (int) y, 255, 255);
    }

    public final void draw(final String text_, final PolygonSpriteBatch g2d, int drawX, int drawY)
    {
        drawTinted(text_, g2d, drawX, drawY, 255, 255);
    }

    public final void draw(final String text_, final PolygonSpriteBatch g2d, float x, float y)
    {
        drawTinted(text_, g2d, (int) x, (int) y, 255, 255);
    }
}
