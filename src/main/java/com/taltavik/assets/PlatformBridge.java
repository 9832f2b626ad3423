/*
 * Declares the services the game needs from the host platform: persisted key-value storage, ads,
 * dialogs, store and rating links, analytics events, lifecycle hooks, device facts and
 * game-service screens. PlatformService reaches an implementation through
 * GameEngine.instance.platform and calls readValue, saveData, rateApp and getDeviceId on it.
 */
package com.taltavik.assets;

import com.taltavik.debug.Lifecycle;

public interface PlatformBridge
{
    void saveData();
    
    void removeValue(final String key);
    
    String readValue(final String key);
    
    void writeLong(final String key, final long value);
    
    boolean hasValue(final String key);
    
    void openUrl(final String url);
    
    void rateApp();
    
    void showInterstitial();
    
    void showBanner();
    
    void hideBanner();
    
    void sendEvent(final int category, final int value);
    
    String getLocale();
    
    boolean hasFeature(final String p0);
    
    String getPlatformName();
    
    void registerLifecycle(final Lifecycle listener);
    
    void onGameStart();
    
    void onGameResume();
    
    void onGamePause();
    
    int showDialog(final String title, final String message, final String[] buttons);
    
    boolean isNetworkAvailable();
    
    int getBatteryLevel();
    
    void setFlag(final String p0);
    
    void deleteValue(final String key);
    
    DialogHandle createDialog(final String title, final String message);
    
    String getDeviceId();
    
    int getVolume();
    
    void setAdPosition(final int x, final int y);
    
    void showScores();
    
    void connectGpgs();
    
    void showAchievements();
    
    void releaseAds();
}
