package com.taltavik.assets;

import java.util.Vector;

/**
 * The queue of error reports that ErrorReportThread sends.
 */
public final class ErrorReportList {
    public Vector reports = new Vector();

    public Object get(int index) {
        return reports.elementAt(index);
    }

    public void add(ErrorReport report) {
        reports.addElement(report);
    }
}
