/*
 * Draws a level info panel that slides in from the right edge. It shows a top card with the level
 * title, three stars and three target times, a middle card with the laps and the best time, and a
 * pulsing play button. load must run first to fetch images and fonts; layout then builds every
 * position, after which update, draw, show, hide and hitTest may be called. show and hide only
 * move panelSlidePos. update eases panelPos toward that target and recomputes each element's x
 * from panelPos, while the y values mostly stay as layout set them.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.tilemap.BitmapFont;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.Vector3;

import java.io.IOException;

final class LevelSelectView {
    private static String levelTitle = "Level 1";
    private static String timeOne = "100";
    private static String timeTwo = "100";
    private static String timeThree = "100";
    private static String timeFour = "100";
    /**
     * pulseScale is the play button's current draw scale, pulseTarget is the value it moves
     * toward, and pulseStep is the change per update.
     */
    static float pulseScale = 1.0f;
    static float pulseTarget = 1.1f;
    static float pulseStep;
    private static boolean active;
    private static Drawer topImage;
    private static Vector3 topPos;
    private static Drawer middleImage;
    private static Vector3 middlePos;
    private static Drawer playImage;
    private static Vector3 playPos;
    private static Drawer starImage;
    private static Vector3[] starPositions;
    private static float starY;
    private static Drawer timeIconImage;
    private static float timeIconY;
    private static Vector3 timeIconLeftPos;
    private static Vector3 timeIconCenterPos;
    private static Vector3 timeIconRightPos;
    private static Vector3 lapIconPos;
    private static BitmapFont titleFont;
    private static BitmapFont timeFont;
    private static int textY;
    private static Vector3 titlePos;
    private static Vector3 timeOnePos;
    private static Vector3 timeTwoPos;
    private static Vector3 timeThreePos;
    private static Vector3 lapsPos;
    private static Vector3 timeFourPos;
    public static Vector3 panelPos;
    public static Vector3 panelSlidePos;
    /**
     * Set once the tutorial pulse has reached 0.8 and turned back toward 0.9, so that turn happens
     * only once until layout or unload clears it.
     */
    public static boolean pulseBounced;

    public static void update() {
        // With a factor of 0.1 the panel covers a tenth of the remaining gap on each call. For
        // example, moving from 1480 toward 1254, the first step lands on 1457.4, so the slide
        // slows as it nears its target.
        panelPos.x = MathUtils.lerp(panelPos.x, panelSlidePos.x, 0.1f);
        pulseScale = MathUtils.moveTowards(pulseScale, pulseTarget, pulseStep);
        // Only x really changes here; the y terms repeat the layout stacking, with top, middle and
        // play each placed 10 pixels below the one before.
        topPos.set(panelPos.x - topImage.getWidth() / 2, panelPos.y + 10);
        middlePos.set(panelPos.x - middleImage.getWidth() / 2, topPos.y + topImage.getHeight() + 10);
        playPos.set(panelPos.x - playImage.getWidth() / 2, middlePos.y + middleImage.getHeight() + 10);

        // The title is re-centred with its current text width, which changes once show sets a new
        // level title.
        titlePos.set(panelPos.x - titleFont.measureWidth(levelTitle) / 2, titlePos.y);

        starPositions[1].set(panelPos.x - starImage.getWidth() / 2, starY);

        // The side stars sit a quarter of the top card's width left and right of centre. With a
        // 400 wide card, a 40 wide star and panelPos.x at 1000, the three stars start at 880, 980
        // and 1080.
        starPositions[0].set(panelPos.x - topImage.getWidth() / 4 - starImage.getWidth() / 2, starY);

        starPositions[2].set(panelPos.x + topImage.getWidth() / 4 - starImage.getWidth() / 2, starY);

        timeIconLeftPos.set(panelPos.x - topImage.getWidth() / 4 - timeIconImage.getWidth() / 2, timeIconY - timeIconImage.getHeight() / 2);

        timeIconCenterPos.set(panelPos.x - timeIconImage.getWidth() / 2, timeIconY - timeIconImage.getHeight() / 2);

        timeIconRightPos.set(panelPos.x + topImage.getWidth() / 4 - timeIconImage.getWidth() / 2, timeIconY - timeIconImage.getHeight() / 2);

        // Each time string is centred on its icon's column using its measured width, so times of
        // different lengths stay aligned.
        timeOnePos.set((panelPos.x - topImage.getWidth() / 4) - (timeFont.measureWidth(timeOne) / 2), timeOnePos.y);

        timeTwoPos.set(panelPos.x - timeFont.measureWidth(timeTwo) / 2, timeTwoPos.y);

        timeThreePos.set((panelPos.x + topImage.getWidth() / 4) - (timeFont.measureWidth(timeThree) / 2), timeThreePos.y);

        // The width is measured from the live totalLaps string, so the row re-centres when the lap
        // count changes.
        lapsPos.set(panelPos.x - GameMain.scoreFont.measureWidth("Laps: " + LevelConfig.totalLaps) / 2, lapsPos.y);

        // The lap icon and the best time use quarter offsets of the middle card's width, not the
        // top card's.
        lapIconPos.set(panelPos.x - middleImage.getWidth() / 4 - timeIconImage.getWidth() / 2, lapIconPos.y);

        timeFourPos.set((panelPos.x + middleImage.getWidth() / 4) - (timeFont.measureWidth(timeFour) / 2), timeFourPos.y);

        // Cycle the play button's pulse between its target scales
        if (pulseTarget == 1.2f && pulseScale == pulseTarget) {
            pulseTarget = 0.8f;
        } else if (pulseTarget == 0.8f && pulseScale == pulseTarget) {
            // If pulseBounced is already true, the target stays at 0.8 and the button rests at
            // that scale.
            if (!pulseBounced) {
                pulseBounced = true;
                pulseTarget = 0.9f;
            }
        } else if (pulseTarget == 1.1f && pulseScale == pulseTarget) {
            pulseTarget = 0.9f;
        } else if (pulseTarget == 0.9f && pulseScale == pulseTarget) {
            pulseTarget = 1.1f;
        }
    }

    public static void draw(PolygonSpriteBatch batch) {
        Drawer.draw(batch, topImage, topPos.x, topPos.y);
        Drawer.draw(batch, middleImage, middlePos.x, middlePos.y);
        // The origin is half the play image's width and height, so pulseScale grows and shrinks
        // the button about its centre.
        Drawer.draw(batch, playImage, playPos.x, playPos.y, playImage.getWidth() / 2, playImage.getHeight() / 2, pulseScale, pulseScale);

        for (int i = 0; i < starPositions.length; i++) {
            Drawer.draw(batch, starImage, starPositions[i].x, starPositions[i].y);
        }

        Drawer.draw(batch, timeIconImage, timeIconLeftPos.x, timeIconLeftPos.y);
        Drawer.draw(batch, timeIconImage, timeIconCenterPos.x, timeIconCenterPos.y);
        Drawer.draw(batch, timeIconImage, timeIconRightPos.x, timeIconRightPos.y);
        Drawer.draw(batch, timeIconImage, lapIconPos.x, lapIconPos.y);

        titleFont.draw(levelTitle, batch, titlePos.x, titlePos.y);
        timeFont.draw(timeTwo, batch, timeTwoPos.x, timeTwoPos.y);
        timeFont.draw(timeThree, batch, timeThreePos.x, timeThreePos.y);
        timeFont.draw(timeOne, batch, timeOnePos.x, timeOnePos.y);

        // Level 1 shows the word "Tutorial" in place of the lap count.
        if (LevelConfig.currentLevel == 1) {
            GameMain.scoreFont.draw("Tutorial", batch, lapsPos.x, lapsPos.y);
        } else {
            GameMain.scoreFont.draw("Laps: " + LevelConfig.totalLaps, batch, lapsPos.x, lapsPos.y);
        }
        timeFont.draw(timeFour, batch, timeFourPos.x, timeFourPos.y);
    }

    /**
     * Must run before layout, which measures these images and fonts. timeFont is the shared
     * GameMain.bestTimeFont, so that font has to exist already.
     */
    public static void load() throws IOException {
        topImage = new Drawer("/Images/GUI/LevelSelectView/top.png");
        middleImage = new Drawer("/Images/GUI/LevelSelectView/middle.png");
        playImage = new Drawer("/Images/GUI/LevelSelectView/play.png");
        starImage = new Drawer("/Images/GUI/LevelSelectView/star.png");
        timeIconImage = new Drawer("/Images/GUI/LevelSelectView/time_icon.png");
        titleFont = new BitmapFont("/Images/GUI/LevelSelectView/fonts");
        timeFont = GameMain.bestTimeFont;
    }

    /**
     * Rebuilds every position from scratch and restarts the normal 1.1 pulse at 0.01 per update.
     * The panel starts with its centre at screenWidth plus half the top width, so its left edge
     * sits exactly on the right screen edge; for example, 1280 + 200 gives 1480 for a 400 wide
     * card.
     */
    public static void layout() {
        active = false;
        pulseBounced = false;
        pulseScale = 1.0f;
        pulseTarget = 1.1f;
        pulseStep = 0.01f;
        panelPos = new Vector3(GameManager.screenWidth + topImage.getWidth() / 2, 0);
        // This is a separate copy that starts equal to panelPos, so the panel stays off screen
        // until show moves the target.
        panelSlidePos = new Vector3(panelPos);
        topPos = new Vector3(panelPos.x - topImage.getWidth() / 2, panelPos.y + 10);
        middlePos = new Vector3(panelPos.x - middleImage.getWidth() / 2, topPos.y + topImage.getHeight() + 10);
        playPos = new Vector3(panelPos.x - playImage.getWidth() / 2, middlePos.y + middleImage.getHeight() + 10);
        // The title, stars, time icons and time text are placed at fixed shares of the top card's
        // height: 10, 33, 63 and 75 percent.
        titlePos = new Vector3(panelPos.x - titleFont.measureWidth(levelTitle) / 2, topPos.y + (topImage.getHeight() * 10) / 100);
        starY = topPos.y + (topImage.getHeight() * 33) / 100;
        starPositions = new Vector3[3];
        starPositions[1] = new Vector3(panelPos.x - starImage.getWidth() / 2, starY);
        starPositions[0] = new Vector3(panelPos.x - topImage.getWidth() / 4 - starImage.getWidth() / 2, starY);
        starPositions[2] = new Vector3(panelPos.x + topImage.getWidth() / 4 - starImage.getWidth() / 2, starY);
        timeIconY = (topImage.getHeight() * 63) / 100;
        timeIconLeftPos = new Vector3(panelPos.x - topImage.getWidth() / 4 - timeIconImage.getWidth() / 2, timeIconY - timeIconImage.getHeight() / 2);
        timeIconCenterPos = new Vector3(panelPos.x - timeIconImage.getWidth() / 2, timeIconY - timeIconImage.getHeight() / 2);
        timeIconRightPos = new Vector3(panelPos.x + topImage.getWidth() / 4 - timeIconImage.getWidth() / 2, timeIconY - timeIconImage.getHeight() / 2);
        textY = (topImage.getHeight() * 75) / 100;
        timeOnePos = new Vector3((panelPos.x - topImage.getWidth() / 4) - (timeFont.measureWidth(timeOne) / 2), textY - timeFont.lineHeight / 2);
        timeTwoPos = new Vector3(panelPos.x - timeFont.measureWidth(timeTwo) / 2, textY - timeFont.lineHeight / 2);
        timeThreePos = new Vector3((panelPos.x + topImage.getWidth() / 4) - (timeFont.measureWidth(timeThree) / 2), textY - timeFont.lineHeight / 2);
        // The laps row sits 25 pixels below the row of target times.
        textY = textY + 25;
        lapsPos = new Vector3(panelPos.x - GameMain.scoreFont.measureWidth("Laps: " + LevelConfig.totalLaps) / 2, textY - GameMain.scoreFont.lineHeight / 2);

        // Vertical centre of the middle card's row, 60 percent down its height; the lap icon and
        // the best time are both centred on it.
        float rpm = middlePos.y + (middleImage.getHeight() * 60) / 100;

        lapIconPos = new Vector3(panelPos.x - middleImage.getWidth()/4 - timeIconImage.getWidth()/2, rpm - timeIconImage.getHeight() / 2);
        timeFourPos = new Vector3((panelPos.x + middleImage.getWidth() / 4) - (timeFont.measureWidth(timeFour) / 2), rpm - timeFont.lineHeight / 2);
    }

    /**
     * Disposes the image textures and drops every reference, so load and layout must run again
     * before any other method. The pulse fields are left at a 1.0 target with a step of 0.1.
     */
    public static void unload() {
        topImage.texture.dispose();
        middleImage.texture.dispose();
        playImage.texture.dispose();
        starImage.texture.dispose();
        timeIconImage.texture.dispose();
        pulseTarget = 1.0f;
        pulseScale = 1.0f;
        pulseStep = 0.1f;
        pulseBounced = false;
        active = false;
        topImage = null;
        middleImage = null;
        playImage = null;
        starImage = null;
        timeIconImage = null;
        titleFont = null;
        timeFont = null;
        panelPos = null;
        panelSlidePos = null;
        topPos = null;
        middlePos = null;
        playPos = null;
        starPositions = null;
        timeIconLeftPos = null;
        timeIconCenterPos = null;
        lapIconPos = null;
        timeIconRightPos = null;
        titlePos = null;
        timeOnePos = null;
        timeTwoPos = null;
        timeThreePos = null;
        lapsPos = null;
        timeFourPos = null;
    }

    public static void show() {
        active = true;
        // The texts are refreshed from LevelConfig here, but their centred x positions only follow
        // on the next update.
        levelTitle = "Level " + LevelConfig.currentLevel;
        timeOne = MathUtils.formatTime(LevelConfig.goldScore);
        timeTwo = MathUtils.formatTime(LevelConfig.silverScore);
        timeThree = MathUtils.formatTime(LevelConfig.bronzeScore);
        timeFour = MathUtils.formatTime(LevelConfig.savedBest);
        // The slide target puts the panel's centre at the screen width minus half the card minus 2
        // percent of the width. This leaves the panel's right edge that 2 percent in from the
        // right side of the screen.
        panelSlidePos.set((GameManager.screenWidth - topImage.getWidth() / 2) - GameMain.percentOfWidth(2), 0);
    }

    public static void hide() {
        active = false;
        // Sends the panel back to the same off-screen x that layout starts from.
        panelSlidePos.set(GameManager.screenWidth + topImage.getWidth() / 2, 0);
    }

    public static boolean isShown() {
        return active;
    }

    /**
     * A touch on the play button, the top card or the middle card, each allowing a 10 pixel
     * margin, counts as a pick. A pick releases the menu music, plays the start sound when effects
     * are on, and returns true.
     */
    static boolean hitTest(int x, int y) {
        boolean pass = false;

        if (Drawer.containsPoint(x, y, playImage, playPos.x, playPos.y, 10) ||
                Drawer.containsPoint(x, y, topImage, topPos.x, topPos.y, 10) ||
                Drawer.containsPoint(x, y, middleImage, middlePos.x, middlePos.y, 10)) {
            GameMain.releaseMenuMusic();
            if (GameMain.sfxEnabled) {
                LevelSelectScreen.startSound.play();
            }
            pass = true;
        }
        return pass;
    }

    /**
     * Aims the pulse at 1.2 with a faster step of 0.05; that step stays until layout or unload
     * resets it.
     */
    static void enterTutorial() {
        pulseTarget = 1.2f;
        pulseStep = 0.05f;
    }
}
