package com.taltavik.assets;

/**
 * The ads and sign-in services held by GameEngine.instance.services. Ads are keyed by placement
 * ("start", "middle", "end"); the debug package's Log, Progress and Counter forward to it.
 */
public interface GameServices {
    /** Caches an ad for the placement. */
    void cacheAd(String placement);

    /** Shows the cached ad for the placement; its close reaches the registered Lifecycle. */
    void showAd(String placement);

    boolean hasCachedAd(String placement);

    /** Signs in and returns the status: 0 success, 3 refused. */
    int signIn();

    /** True while signed in. */
    boolean isSignedIn();

    int level();
}
