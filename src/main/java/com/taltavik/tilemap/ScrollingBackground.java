/*
 * Loads a background image from the first frame of a sprite file and tracks a vertical scroll
 * position for it. tileWidth is the drawer's width minus 2. scroll moves scrollX by a step tied to
 * the tile map width and clamps it, and dispose frees the texture.
 */
package com.taltavik.tilemap;

import com.taltavik.assets.Drawer;
import com.taltavik.assets.Log;
import com.taltavik.assets.SpriteFrame;
import com.taltavik.screens.GameplayView;

import java.io.IOException;

public final class ScrollingBackground {

    public float scrollX;
    public int scrollOffset;
    public Drawer bitmap;

    public int tileWidth;
    public int tileHeight;

    GameplayView owner;

    public ScrollingBackground(String file, GameplayView owner) throws IOException {
        this.owner = owner;
        this.loadBitmap(file);
        this.tileWidth = this.bitmap.getWidth() - 2;
        this.tileHeight = this.bitmap.getHeight();
        this.scrollOffset = 0;
    }

    public final void loadBitmap(String file) throws IOException {

        Log.log("uploading BG Bitmap: " + file);

        //load the frames from the file
        SpriteFrame[] sprites = SpriteFrame.loadSprites(file);

        //use the first frame's image
        this.bitmap = sprites[0].texture;

        //give the drawer the info needed to draw this one frame
        this.bitmap.region = sprites[0].texture.region;

        //widen the region by two pixels
        this.bitmap.region.setRegion(this.bitmap.region.getRegionX(), this.bitmap.region.getRegionY(), this.bitmap.region.getRegionWidth() + 2, this.bitmap.region.getRegionHeight());
    }

    // Public methods

    public final void shiftOffset(final int n) {
        this.scrollOffset -= n;
    }

    public final void scroll(final float multiplier) {
        // Step size is tileHeight over the map width. For example, tileHeight 960 and mapWidth 48
        // give 20 units per unit of multiplier, and a positive multiplier decreases scrollX.
        this.scrollX += -multiplier * (this.tileHeight / (1.0f * this.owner.tileMap.mapWidth));
        // A positive multiplier cannot take scrollX below screenHeight minus tileHeight, and a
        // negative one cannot take it above 0.
        if (multiplier > 0 && this.scrollX+this.tileHeight < GameManager.screenHeight)
        {
        	this.scrollX = GameManager.screenHeight-this.tileHeight;
        }
        else
        if (multiplier < 0 && this.scrollX > 0)
        {
        	this.scrollX = 0;
        }
        
    }

    // Free bitmap memory
    public final void dispose() {
        if (this.bitmap != null) {
            this.bitmap.texture.dispose();
        }

        this.bitmap = null;
        this.owner = null;
    }
}
