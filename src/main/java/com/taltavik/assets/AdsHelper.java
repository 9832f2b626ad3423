package com.taltavik.assets;

/**
 * The store item that removes ads, through the platform's store.
 */
public final class AdsHelper {

    /** True when the "remove_ads" item is owned. */
    public static boolean isEnabled() {
        return GameEngine.instance.platform.hasFeature("remove_ads");
    }

    /** Starts the purchase of an item; the payload is not used by the store. */
    public static void trackEvent(String item, String payload) {
        GameEngine.instance.platform.setFlag(item);
    }
}
