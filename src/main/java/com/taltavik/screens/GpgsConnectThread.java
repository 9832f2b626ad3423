/*
 * Attempts a sign-in through Progress.signIn on its own thread, gated by the stored
 * "shouldConnectGPGS" preference, then clears GameMain.gpgsConnecting.
 */
package com.taltavik.screens;

import com.taltavik.assets.PreferencesStore;
import com.taltavik.debug.Progress;

final class GpgsConnectThread extends Thread {

    @Override
    public void run() {
        boolean shouldConnect = true;
        // A missing preference means connect; a stored value turns connecting off unless it is
        // exactly "true".
        if( PreferencesStore.getString("shouldConnectGPGS") !=null) {
            shouldConnect = PreferencesStore.getString("shouldConnectGPGS").equals("true");
        }
        System.out.println("shouldConnect"+shouldConnect);
        if (shouldConnect) {
            System.out.print("connecting. gpgs...................");
            int status = Progress.signIn();
            System.out.print("status code is...................."+status);
            // A status of 3 stores "false", so later runs skip the sign-in.
            if (status == 3) {
                PreferencesStore.setString("shouldConnectGPGS", "false");
            }
        }
        // Reached whether or not a sign-in was attempted, as long as nothing above throws.
        GameMain.gpgsConnecting = false;
    }
}
