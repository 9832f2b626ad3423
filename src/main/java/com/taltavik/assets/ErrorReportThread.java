/*
 * Runs as an endless background loop that drains the error queue PlatformService fills through
 * reportError. Each pass builds one form-encoded body from game name, platform, version and device
 * id, then numbered title, exception, stacktrace, innerexception and data fields for each queued
 * report, ending with reportCount. It posts the body through the blocking
 * PlatformService.requestServer and then drops the reports it read.
 */
package com.taltavik.assets;

import com.taltavik.screens.HighScoresScreen;
import java.util.Arrays;

// Every 10 seconds, posts queued error reports to the report server
final class ErrorReportThread extends Thread
{
    @Override
    public final void run() {
        while (true) {
            try {
                if (PlatformService.errorReports.reports.size() > 0) {
                    String body = "name=" + HighScoresScreen.encodeParam(GameEngine.instance.getGameName()) + "&platform=" + "android" + "&version=" + HighScoresScreen.encodeParam(GameEngine.instance.getVersion()) + "&device=" + HighScoresScreen.encodeParam(PlatformService.getDeviceId()) + "&";
                    // Numbers only reports that carry an exception, so field suffixes run from 0
                    // to reportCount-1 without gaps. For a queue of A with an exception, B without
                    // one and C with one, the body holds title0 and title1, reportCount is 2 and
                    // sent is 3, so B is dropped unsent.
                    int reportCount = 0;
                    // Only the reports read here are removed after the post: one queued meanwhile
                    // waits for the next pass.
                    final int sent = PlatformService.errorReports.reports.size();
                    for (int i = 0; i < sent; ++i) {
                        final ErrorReport errorReport = (ErrorReport)PlatformService.errorReports.get(i);
                        if (errorReport != null) {
                            if (errorReport.exception != null) {
                                body = body + "title" + reportCount + "=" + HighScoresScreen.encodeParam(errorReport.title) + "&" + "exception" + reportCount + "=" + HighScoresScreen.encodeParam(errorReport.exception) + "&" + "stacktrace" + reportCount + "=" + HighScoresScreen.encodeParam(Arrays.toString(errorReport.exception.getStackTrace())) + "&" + "innerexception" + reportCount + "=" + HighScoresScreen.encodeParam(errorReport.exception.getLocalizedMessage()) + "&" + "data" + reportCount + "=" + "" + "&";
                                ++reportCount;
                            }
                        }
                    }
                    // requestServer blocks until the post finishes, so the sent reports are removed
                    // only after sending.
                    PlatformService.requestServer("http://reports.example/misc/reporterror.php", body + "reportCount=" + reportCount);
                    PlatformService.errorReports.reports.subList(0, sent).clear();
                }
            }
            catch (Exception ex) {
                // A failure anywhere in a pass is posted at once as a single ErrorReporting report
                // instead of being queued. If it happened before the removal, the same queued
                // reports are tried again on the next pass.
                Log.error("ReportError Thread", ex);
                PlatformService.requestServer("http://reports.example/misc/reporterror.php", "name=" + HighScoresScreen.encodeParam(GameEngine.instance.getGameName()) + "&platform=" + "android" + "&version=" + HighScoresScreen.encodeParam(GameEngine.instance.getVersion()) + "&device=" + HighScoresScreen.encodeParam(PlatformService.getDeviceId()) + "&" + "title" + "=" + "ErrorReporting" + "&" + "exception" + "=" + HighScoresScreen.encodeParam(ex) + "&" + "stacktrace" + "=" + HighScoresScreen.encodeParam(Arrays.toString(ex.getStackTrace())) + "&" + "innerexception" + "=" + HighScoresScreen.encodeParam(ex.getLocalizedMessage()) + "&" + "data" + "=");
            }
            PlatformService.sleepThread(10000);
        }
    }
}
