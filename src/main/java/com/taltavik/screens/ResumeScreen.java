/*
 * Jumps straight into the game: each load call plays a click, sets survival mode, loads level
 * config 0 and navigates to the gameplay screen. These are the same steps the main menu takes for
 * Survival. Every other callback is empty, so the screen never draws or reacts to input.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.tilemap.GameScreen;

final class ResumeScreen extends GameScreen
{

    public ResumeScreen()
    {
        super();
    }

    @Override
    public void load()
    {
        // No flag guards these steps, so every call to load repeats all four.
        GameMain.playClickSound();
        // survival mode, first stage, gameplay screen
        GameplayView.gameMode = 602;
        LevelConfig.loadLevelConfig(0);
        GameMain.navigateTo(200);
    }

    @Override
    public void drawOverlay(PolygonSpriteBatch spriteBatch)
    {

    }

    @Override
    public void draw(PolygonSpriteBatch spriteBatch)
    {

    }

    @Override
    public void onKeyPressed(int keycode)
    {

    }

    @Override
    public void onKeyReleased(int keycode)
    {

    }

    @Override
    public void onTouch(int pointer, int x, int y)
    {

    }

    @Override
    public void onTouchEnd(int pointer, int x, int y)
    {

    }

    @Override
    public void onTouchDrag(int pointer, int x, int y)
    {

    }

    @Override
    public void onSwipe(int swipeDistanceDirection, int traveledDistance)
    {

    }

    @Override
    public void unload()
    {

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void dispose()
    {

    }

}
