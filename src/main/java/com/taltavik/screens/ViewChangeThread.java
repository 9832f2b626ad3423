/*
 * Builds, on its own thread, the view whose id is in GameMain.lastViewId, logging the id first.
 */
package com.taltavik.screens;

final class ViewChangeThread extends Thread {

    final GameMain owner;

    ViewChangeThread(GameMain owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        com.taltavik.assets.Log.log("after retuvn:"+ GameMain.lastViewId );
        GameMain.createView(GameMain.lastViewId);
    }
}
