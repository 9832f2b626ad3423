package com.taltavik.debug;

import com.taltavik.assets.GameEngine;
import com.taltavik.screens.GameMain;

/**
 * The ads of the engine's services, by placement. cacheAd, showAd and canShowAd are silenced while
 * adsEnabled (the remove-ads item owned) is set, and hasCachedAd is not.
 */
abstract public class Log {
    static public void cacheAd(final String placement) {
        if (!GameMain.adsEnabled) GameEngine.instance.services.cacheAd(placement);
    }

    static public void showAd(final String placement) {
        if (!GameMain.adsEnabled) GameEngine.instance.services.showAd(placement);
    }

    static public boolean hasCachedAd(final String placement) {
        return GameEngine.instance.services.hasCachedAd(placement);
    }

    public static boolean canShowAd(final String placement) {
        return !GameMain.adsEnabled && GameEngine.instance.services.hasCachedAd(placement);
    }
}
