package com.taltavik.assets;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// Every 10 seconds, posts queued error reports to the report server
final class ErrorReportThread extends Thread
{
    @Override
    public final void run() {
        // The loop has no exit, so the thread runs for the life of the process.
        while (true) {
            try {
                if (PlatformService.errorReports.reports.size() > 0) {
                    // Reports become numbered form fields (title0, exception0, …). reportCount
                    // tells the server how many follow.
                    String body = "name=" + encode(GameEngine.instance.getGameName()) + "&platform=" + "android" + "&version=" + encode(GameEngine.instance.getVersion()) + "&device=" + encode(PlatformService.getDeviceId()) + "&";
                    int reportCount = 0;
                    // Only the reports read here are removed after the post: one queued meanwhile
                    // waits for the next pass.
                    final int sent = PlatformService.errorReports.reports.size();
                    for (int i = 0; i < sent; ++i) {
                        final ErrorReport errorReport = (ErrorReport)PlatformService.errorReports.get(i);
                        // Null entries and reports without an exception are skipped and not
                        // numbered, so the indices stay contiguous.
                        if (errorReport != null) {
                            if (errorReport.exception != null) {
                                body = body + "title" + reportCount + "=" + encode(errorReport.title) + "&" + "exception" + reportCount + "=" + encode(errorReport.exception) + "&" + "stacktrace" + reportCount + "=" + encode(Arrays.toString(errorReport.exception.getStackTrace())) + "&" + "innerexception" + reportCount + "=" + encode(errorReport.exception.getLocalizedMessage()) + "&" + "data" + reportCount + "=" + "" + "&";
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
                Log.error("ReportError Thread", ex);
                PlatformService.requestServer("http://reports.example/misc/reporterror.php", "name=" + encode(GameEngine.instance.getGameName()) + "&platform=" + "android" + "&version=" + encode(GameEngine.instance.getVersion()) + "&device=" + encode(PlatformService.getDeviceId()) + "&" + "title" + "=" + "ErrorReporting" + "&" + "exception" + "=" + encode(ex) + "&" + "stacktrace" + "=" + encode(Arrays.toString(ex.getStackTrace())) + "&" + "innerexception" + "=" + encode(ex.getLocalizedMessage()) + "&" + "data" + "=");
            }
            // The sleep follows the error branch too, so a failing pass runs again 10 s later.
            PlatformService.sleepThread(10000);
        }
    }

    // Form values are URL-encoded, so an '&', '=' or '%' in a message can't split a field
    private static String encode(Object value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }
}
