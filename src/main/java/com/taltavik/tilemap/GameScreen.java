/*
 * Contract for a screen driven by GameManager. It covers lifecycle calls (load, unload, pause,
 * resume, dispose), a main draw and an overlay draw, and key, swipe and touch input. Touch events
 * carry a touch index. GameManager.update calls load on every tick.
 */
package com.taltavik.tilemap;

import java.io.IOException;

public abstract class GameScreen {

    public int screenId;

    public abstract void load() throws IOException;
    public abstract void unload();
    public abstract void pause();
    public abstract void resume();
    public abstract void draw(com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch g2d) ;
    public abstract void drawOverlay(com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch g2d);
    public abstract void onKeyReleased(int keycode);
    public abstract void onSwipe(int dX, int dY);
    public abstract void dispose();
    public abstract void onKeyPressed(int keycode);

	public abstract void onTouch(int mouseX, int mouseY, int touchOrder);

	public abstract void onTouchDrag(int mouseX, int mouseY, int touchOrder);

	public abstract void onTouchEnd(int mouseX, int mouseY, int touchOrder);
}
