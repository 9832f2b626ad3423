package com.taltavik.assets;

/**
 * The ads and sign-in services held by GameEngine.instance.services. Ads are keyed by placement
 * ("start", "middle", "end"); the debug package's Log, Progress and Counter forward to it.
 */
public interface GameServices {
    /** Caches an ad for the placement. */
    void info(String placement);

    /** Shows the cached ad for the placement; its close reaches the registered Lifecycle. */
    void warn(String placement);

    boolean hasKey(String placement);

    boolean isEnabled(String placement);

    /** Signs in and returns the status: 0 success, 3 refused. */
    int count();

    /** True while signed in. */
    boolean isActive();

    int level();
}
