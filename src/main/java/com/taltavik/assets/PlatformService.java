/*
 * Gives the game static entry points that forward to GameEngine.instance and libGDX: storage,
 * dialogs, device id, randomness, touch tracking and the ad or end-of-game flow. It also runs
 * blocking HTTP calls and keeps the error-report queue; loading the class starts one
 * ErrorReportThread that empties that queue. A request sets requestInProgress, clears
 * responseReceived and serverResponse, and sends through Gdx.net with a ServerGetListener or
 * ServerPostListener. It then polls every 200 ms until the listener stores the body or null and
 * sets responseReceived.
 */
package com.taltavik.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpRequest;

public final class PlatformService
{
    /**
     * Written by the listeners' callbacks and read by the polling thread; volatile makes each
     * write visible to that loop.
     */
    static volatile boolean responseReceived;
    static String serverResponse;
    private static boolean requestInProgress;
    private static boolean reportInProgress;
    /**
     * Shared queue: reportError appends to it from any caller, and ErrorReportThread reads, posts
     * and removes its entries.
     */
    public static ErrorReportList errorReports;
    
    static {
        PlatformService.responseReceived = false;
        PlatformService.requestInProgress = false;
        PlatformService.reportInProgress = false;
        PlatformService.errorReports = new ErrorReportList();
        try {
            // Runs once, when the class is first initialized. If the thread cannot start, the
            // failure is only logged and queued reports are never posted.
            new ErrorReportThread().start();
        }
        catch (Exception ex) {
            Log.error("ReportErrorStart", ex);
        }
    }
    
    public static void onGameEnd() {
        // gameEnded is recorded even when the "end" ad is shown instead of endGame.
        GameEngine.instance.gameEnded = true;
        if (com.taltavik.debug.Log.canShowAd("end")) {
            com.taltavik.debug.Log.showAd("end");
        }
        else {
            GameEngine.instance.endGame();
        }
    }
    
    public static void onStart() {
    }
    
    public static void onStop() {
    }
    
    /**
     * Divides each raw axis by 10, so 9.8 becomes 0.98. The engine's own array is filled and
     * returned, so every call hands back the same object and overwrites the previous reading.
     */
    public static float[] readAccelerometer() {
        GameEngine.instance.accelerometerData[0] = Gdx.input.getAccelerometerX() / 10.0f;
        GameEngine.instance.accelerometerData[1] = Gdx.input.getAccelerometerY() / 10.0f;
        GameEngine.instance.accelerometerData[2] = Gdx.input.getAccelerometerZ() / 10.0f;
        return GameEngine.instance.accelerometerData;
    }
    
    // Asks for a rating on the 6th and 10th launch
    public static void rateAppPrompt() {
        int launchCount;
        // The count is stored as a decimal string and grows by one on every call, so it counts
        // calls rather than launches if this runs more than once per start. A stored "5" becomes
        // "6" and triggers the dialog below.
        if (PreferencesStore.getString("launchCount") != null) {
            launchCount = Integer.parseInt(PreferencesStore.getString("launchCount"));
            PreferencesStore.setString("launchCount", String.valueOf(++launchCount));
        }
        else {
            PreferencesStore.setString("launchCount", "1");
            launchCount = 1;
        }
        // Result 0 means the first button, "Rate 5 stars". Any other answer does nothing; after a
        // refusal at count 6 the dialog comes back at count 10.
        if ((launchCount == 6 || launchCount == 10) && GameEngine.instance.showDialog("Review", "Enjoying " + GameEngine.instance.getGameName() + "? Please rate this game 5 stars at the store, so that we can make more free games for you.", new String[] { "Rate 5 stars", "Not now" }) == 0) {
            GameEngine.instance.platform.rateApp();
        }
    }
    
    public static void showAlert(final String title, final String message) {
        GameEngine.instance.showDialog(title, message, new String[] { "Ok" });
    }
    
    public static int showDialog(final String title, final String message, final String[] buttons) {
        return GameEngine.instance.showDialog(title, message, buttons);
    }
    
    public static String getStoredValue(final String key) {
        return GameEngine.instance.platform.readValue(key);
    }
    
    public static void openUrl(final String url) {
        try {
            Gdx.net.openURI(url);
        }
        catch (Exception ex) {
            Log.error("platformService->openURL", ex);
            reportError("platformService->openURL", ex);
        }
    }
    
    private static String getFromServer(final String url) {
        try {
            PlatformService.responseReceived = false;
            PlatformService.serverResponse = null;
            final HttpRequest request = new HttpRequest("GET");
            request.url = url;
            Gdx.net.sendHttpRequest(request, new ServerGetListener());
            // There is no timeout: the loop ends only when a listener or the catch below sets
            // responseReceived, and the result is null after any failure.
            while (!PlatformService.responseReceived) {
                sleepThread(200);
            }
        }
        catch (Exception ex) {
            Log.error("PlatformService->GetStringFromServer", ex);
            reportError("PlatformService->GetStringFromServer", ex);
            PlatformService.responseReceived = true;
        }
        Log.log("Server response: " + PlatformService.serverResponse, (short)1);
        return PlatformService.serverResponse;
    }
    
    // Blocking request: GET when postData is null, POST otherwise
    public static synchronized String requestServer(final String url, final String postData) {
        // Being synchronized already makes a second caller wait on the monitor; this loop also
        // waits while either flag is set.
        while (PlatformService.requestInProgress || PlatformService.reportInProgress) {
            sleepThread(200);
        }
        String response = null;
        PlatformService.requestInProgress = true;
        Log.log("Connecting server: " + url, (short)1);
        if (postData == null) {
            Log.log("doing get............");
            response = getFromServer(url);
            PlatformService.requestInProgress = false;
            Log.log("Server response: " + response, (short)1);
        }
        else {
            try {
                // Reset before sending, so a true left by an earlier request cannot end this wait
                // at once.
                PlatformService.responseReceived = false;
                PlatformService.serverResponse = null;
                final HttpRequest request = new HttpRequest("POST");
                request.url = url;
                request.content = postData;
                Gdx.net.sendHttpRequest(request, new ServerPostListener());
                while (!PlatformService.responseReceived) {
                    sleepThread(200);
                }
            }
            catch (Exception ex) {
                Log.error("PlatformService->GetStringFromServerPost", ex);
                reportError("PlatformService->GetStringFromServerPost", ex);
                PlatformService.responseReceived = true;
            }
            // Cleared on success and failure alike, so a failed post does not hold up the next
            // request.
            PlatformService.requestInProgress = false;
            Log.log("Server response: " + PlatformService.serverResponse, (short)1);
            response = PlatformService.serverResponse;
        }
        return response;
    }
    
    public static String getDeviceId() {
        return GameEngine.instance.platform.getDeviceId();
    }
    
    public static void sleepThread(final int millis) {
        try {
            Thread.sleep(millis);
        }
        catch (Exception ex) {
            Log.error("platformservice->sleepthread", ex);
        }
    }
    
    public static int randomBelow(final int bound) {
        return GameEngine.instance.random.nextInt(bound);
    }
    
    public static int randomRange(final int min, final int max) {
        // min is inclusive and max is exclusive: (3, 7) gives 3 to 6. max must exceed min, and
        // randomBelow's bound must be positive, or nextInt throws IllegalArgumentException.
        return GameEngine.instance.random.nextInt(max - min) + min;
    }
    
    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }
    
    public static void saveData() {
        GameEngine.instance.platform.saveData();
    }
    
    public static boolean isSupported() {
        return true;
    }
    
    public static void createTouchTracker() {
        GameEngine.instance.swipeDetector = new SwipeDetector();
    }
    
    public static void destroyTouchTracker() {
        // Does nothing when no detector exists; otherwise its sample arrays are dropped before the
        // detector itself.
        if (GameEngine.instance.swipeDetector != null) {
            GameEngine.instance.swipeDetector.samplePositions = null;
            GameEngine.instance.swipeDetector.sampleTimes = null;
            GameEngine.instance.swipeDetector = null;
        }
    }
    
    // Appends three random numbers below 100 and hashes the result
    public static String signString(String s) {
        for (int i = 0; i < 3; ++i) {
            // The appended digits are random, so "abc" might be hashed as "abc42718", and the same
            // input gives a different result on each call.
            s += randomBelow(100);
        }
        return "" + computeHash(s);
    }
    
    public static boolean isConnected() {
        return true;
    }
    
    public static void submitScore(final int value, final String url) {
        openUrl(url + "?id=" + "YOUR_SCORE_ID" + "&value=" + value + "&user=" + "YOUR_SCORE_USER");
    }
    
    public static void startBackgroundTask() {
        GameEngine.instance.backgroundTaskActive = true;
        new BackgroundTask(GameEngine.instance).start();
    }
    
    public static void stopBackgroundTask() {
        // Only clears the flag; the thread started above is not touched here.
        GameEngine.instance.backgroundTaskActive = false;
    }
    
    public static void resetSensor() {
        Gdx.input.cancelVibrate();
    }
    
    public static int computeHash(final String s) {
        int hash = 17;
        for (int i = 0; i < s.length(); ++i) {
            // Each one-character substring hashes to that character's code, so "a" gives 17 * 31 +
            // 97 = 624. Overflow wraps, and a negative sum is negated.
            hash = hash * 31 + s.substring(i, i + 1).hashCode();
        }
        if (hash < 0) {
            hash = -hash;
        }
        return hash;
    }
    
    // Queues an error for the report thread, skipping duplicates and capping the queue
    public static void reportError(final String title, final Exception ex) {
        final ErrorReport report = new ErrorReport(title, ex);
        try {
            for (int i = 0; i < PlatformService.errorReports.reports.size(); ++i) {
                // Duplicates are judged by ErrorReport.equals. An exception while scanning is only
                // logged, and the report may still be queued.
                if (report.equals((ErrorReport)PlatformService.errorReports.get(i))) {
                    return;
                }
            }
        }
        catch (Exception ex2) {
            Log.error("PlatformService->reportError", ex2);
        }
        // The test runs before adding, so the queue can reach 11 entries: at size 10 one more
        // report still goes in.
        if (PlatformService.errorReports.reports.size() <= 10) {
            PlatformService.errorReports.add(report);
        }
    }
}
