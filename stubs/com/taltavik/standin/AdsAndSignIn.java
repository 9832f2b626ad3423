// Stand-in for the ads and sign-in (game services) SDKs of the phone build: no ad network and no
// account here; ads are cached per placement, showing one calls the game's Lifecycle.
package com.taltavik.standin;

import com.taltavik.assets.GameServices;
import com.taltavik.debug.Lifecycle;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdsAndSignIn implements GameServices {
    private static final Set<String> cached = ConcurrentHashMap.newKeySet();
    private static volatile boolean refuseSignIn;
    private volatile boolean signedIn;
    private volatile Lifecycle lifecycle;

    /** For tests: makes every sign-in attempt refused (status 3). */
    public static void refuseSignIn(boolean refuse) {
        refuseSignIn = refuse;
    }

    /** The listener told when an ad is shown (onUpdate) and closed (onDispose). */
    public void register(Lifecycle listener) {
        lifecycle = listener;
    }

    /** Caches an ad for the placement, as a finished ad request would. */
    @Override
    public void cacheAd(String placement) {
        cached.add(placement);
    }

    /** Shows the cached ad, which is used up; on a thread of its own it is shown, then closed. */
    @Override
    public void showAd(String placement) {
        if (!cached.remove(placement)) {
            return;
        }
        System.out.println("ad shown: " + placement);
        final Lifecycle listener = lifecycle;
        new Thread(() -> {
            listener.onUpdate();
            System.out.println("ad closed: " + placement);
            listener.onDispose();
        }).start();
    }

    @Override
    public boolean hasCachedAd(String placement) {
        return cached.contains(placement);
    }

    @Override
    public int signIn() {
        if (refuseSignIn) {
            System.out.println("sign-in refused");
            return 3;
        }
        signedIn = true;
        System.out.println("signed in");
        return 0;
    }

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    /** The player's level on the services; an account here has none. */
    @Override
    public int level() {
        return 0;
    }

    public void signOut() {
        signedIn = false;
        System.out.println("signed out");
    }

    public void showAchievements() {
        System.out.println(signedIn ? "achievements shown" : "achievements: not signed in");
    }
}
