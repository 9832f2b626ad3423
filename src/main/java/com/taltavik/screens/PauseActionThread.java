/*
 * Runs the gameplay action selected by GameMain.pendingAction on its own thread: 52 calls
 * onLevelEnd, 53 calls showLevelComplete, and any other value does nothing. It then resets
 * pendingAction to 50.
 */
package com.taltavik.screens;

final class PauseActionThread extends Thread {
    final GameMain owner;

    PauseActionThread(GameMain owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        switch(GameMain.pendingAction) {
            case 52:
                GameplayView.instance.onLevelEnd();
                break;
            case 53:
                GameplayView.instance.showLevelComplete();
                break;
        }
        GameMain.pendingAction = 50;
    }
}
