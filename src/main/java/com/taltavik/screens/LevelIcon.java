/*
 * Represents one level icon: its position, an id label centred on the panel sprite and three star
 * slots, plus lock and star state decoded from one status byte. The constructor and createStars
 * place the label and stars relative to position using the shared static sprites, so panelSprite
 * and tileSprite must be set before any icon is built. moveBy shifts every part together, while
 * updatePosition re-derives the x coordinates from position.
 */
package com.taltavik.screens;

import com.taltavik.assets.Drawer;
import com.taltavik.tilemap.BitmapFont;
import com.taltavik.tilemap.Vector3;

final class LevelIcon {
    /**
     * Always three points, one per slot, whatever starCount is.
     */
    public Vector3[] starPoints;
    public Vector3 position;
    public byte levelId;
    public String levelIdText;
    public BitmapFont levelFont;
    public Vector3 textPosition;
    /**
     * Holds 1 to 3 only for status codes 1 to 3; every other code leaves it 0.
     */
    public byte starCount;
    public boolean isLocked;
    boolean hasStars;
    public static Drawer sprite;
    public static Drawer panelSprite;
    public static Drawer tileSprite;
    static Drawer lockSprite;

    /**
     * Status codes: 0 is locked; 1 to 3 is unlocked with that many stars; 4 is unlocked with
     * hasStars false; 5 is unlocked with hasStars true but starCount 0. Any other value keeps the
     * field defaults, which means unlocked with no stars. Ids 1 and 2 are unlocked whatever the
     * code.
     */
    public LevelIcon(Vector3 pos, byte id, byte numStars) {
        levelId = id;
        position = pos;
        levelIdText = String.valueOf(id);
        levelFont = GameMain.gameplayFont;
        if (numStars == 0) {
            isLocked = true;
        } else if (numStars > 0 && numStars < 4) {
            hasStars = true;
            isLocked = false;
            starCount = numStars;
        } else if (numStars == 4) {
            isLocked = false;
            starCount = 0;
        } else if (numStars == 5) {
            isLocked = false;
            hasStars = true;
            starCount = 0;
        }
        if (levelId == 1 || levelId == 2) {
            isLocked = false;
        }
        // Star slots are placed from position, and panelSprite and tileSprite must already be set
        // before any icon is built.
        createStars();
        textPosition = new Vector3(position);
        // Centres the label horizontally on the panel: a panel 100 wide and text 30 wide put it at
        // position.x + 35.
        textPosition.x += panelSprite.getWidth() / 2 - (levelFont.measureWidth(levelIdText) / 2);
        textPosition.y += panelSprite.getHeight() / 2 - levelFont.lineHeight;
    }

    private void createStars() {
        starPoints = new Vector3[3];
        // With a screen 800 wide and a tile 20 wide, the padding is 2, so the slots sit 8, 30 and
        // 52 pixels to the right of position.x.
        float x = position.x + GameMain.percentOfWidth(1.0F);
        int starPadding = GameMain.percentOfWidth(0.25F);
        float y = position.y + GameMain.percentOfHeight(11.25F);
        for (int i = 0; i < 3; i++) {
            starPoints[i] = new Vector3();
            starPoints[i].x = x + (i * (tileSprite.getWidth() + starPadding));
            starPoints[i].y = y;
        }
    }

    /**
     * Shifts the position, label and all three stars by the same amount, so their relative layout
     * is kept.
     */
    public void moveBy(float x) {
        position.x += x;
        textPosition.x += x;
        for (int i = 0; i < 3; i++) {
            starPoints[i].x += x;
        }
    }

    /**
     * Rebuilds the x coordinates from position. The label is recentred as in the constructor, but
     * the stars use a fixed 4-pixel start and a 1-pixel gap instead of createStars' screen-percent
     * spacing. No y values change.
     */
    public final void updatePosition() {
        textPosition.x = position.x + (panelSprite.getWidth() / 2) - (levelFont.measureWidth(levelIdText) / 2);
        float startX = position.x + 4.0F;
        for (int i = 0; i < 3; i++) {
            starPoints[i].x = startX + (i * (tileSprite.getWidth() + 1));
        }
    }

    @Override
    public String toString() {
        return "levelID: " + levelId + ", Position: " + position.toString() + ", isLocked: " + isLocked;
    }

}
