package com.taltavik.assets;

/**
 * One queued error. Two reports are equal when their titles and exception texts are equal, which
 * is how PlatformService.reportError skips duplicates.
 */
public final class ErrorReport {
    public String title;
    public Exception exception;

    public ErrorReport(String title, Exception exception) {
        this.title = title;
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ErrorReport)) {
            return false;
        }
        ErrorReport report = (ErrorReport) other;
        return String.valueOf(title).equals(String.valueOf(report.title))
                && String.valueOf(exception).equals(String.valueOf(report.exception));
    }

    @Override
    public int hashCode() {
        return (title + exception).hashCode();
    }
}
