package com.taltavik.assets;

import com.taltavik.debug.Lifecycle;

/**
 * Per-platform services held by GameEngine.instance.platform. PlatformService forwards readValue,
 * saveData, rateApp and getDeviceId through it.
 */
public interface PlatformBridge
{
    void saveData();
    
    void removeValue(final String p0);
    
    String readValue(final String p0);
    
    void writeLong(final String p0, final long p1);
    
    boolean hasValue(final String p0);
    
    void openUrl(final String p0);
    
    void rateApp();
    
    void showInterstitial();
    
    void showBanner();
    
    void hideBanner();
    
    void sendEvent(final int p0, final int p1);
    
    String getLocale();
    
    boolean hasFeature(final String p0);
    
    String getPlatformName();
    
    void registerLifecycle(final Lifecycle p0);
    
    void onGameStart();
    
    void onGameResume();
    
    void onGamePause();
    
    int showDialog(final String p0, final String p1, final String[] p2);
    
    boolean isNetworkAvailable();
    
    int getBatteryLevel();
    
    void setFlag(final String p0);
    
    void deleteValue(final String p0);
    
    DialogHandle createDialog(final String p0, final String p1);
    
    String getDeviceId();
    
    int getVolume();
    
    void setAdPosition(final int p0, final int p1);
    
    void showScores();
    
    void connectGpgs();
    
    void showAchievements();
    
    void releaseAds();
}
