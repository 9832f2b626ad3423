package com.taltavik.assets;

// Every 10 seconds, posts queued error reports to the report server
final class ErrorReportThread extends Thread
{
    @Override
    public final void run() {
        // The loop has no exit, so the thread runs for the life of the process.
        while (true) {
            try {
                if (PlatformService.instance.reports.size() > 0) {
                    // Reports become numbered form fields (title0, exception0, …). reportCount
                    // tells the server how many follow.
                    String body = "name=" + GameEngine.instance.getGameName() + "&platform=" + "android" + "&version=" + GameEngine.instance.getVersion() + "&device=" + PlatformService.getDeviceId() + "&";
                    int reportCount = 0;
                    for (int i = 0; i < PlatformService.instance.reports.size(); ++i) {
                        final ErrorReport errorReport = (ErrorReport)PlatformService.instance.get(i);
                        // Null entries and reports without an exception are skipped and not
                        // numbered, so the indices stay contiguous.
                        if (errorReport != null) {
                            if (errorReport.exception != null) {
                                body = body + "title" + reportCount + "=" + errorReport.title + "&" + "exception" + reportCount + "=" + errorReport.exception + "&" + "stacktrace" + reportCount + "=" + errorReport.exception.getStackTrace() + "&" + "innerexception" + reportCount + "=" + errorReport.exception.getLocalizedMessage() + "&" + "data" + reportCount + "=" + "" + "&";
                                ++reportCount;
                            }
                        }
                    }
                    // requestServer blocks until the post finishes, so the queue is cleared only
                    // after sending.
                    PlatformService.requestServer("http://reports.example/misc/reporterror.php", body + "reportCount=" + reportCount);
                    PlatformService.instance.reports.removeAllElements();
                }
            }
            catch (Exception ex) {
                Log.error("ReportError Thread", ex);
                PlatformService.requestServer("http://reports.example/misc/reporterror.php", "name=" + GameEngine.instance.getGameName() + "&platform=" + "android" + "&version=" + GameEngine.instance.getVersion() + "&device=" + PlatformService.getDeviceId() + "&" + "title" + "=" + "ErrorReporting" + "&" + "exception" + "=" + ex + "&" + "stacktrace" + "=" + ex.getStackTrace() + "&" + "innerexception" + "=" + ex.getLocalizedMessage() + "&" + "data" + "=");
            }
            // The sleep follows the error branch too, so a failing pass runs again 10 s later.
            PlatformService.sleepThread(10000);
        }
    }
}
