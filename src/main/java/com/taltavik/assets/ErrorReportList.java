package com.taltavik.assets;

import java.util.Vector;

/**
 * The queue of error reports that ErrorReportThread sends: an ObjectList whose items it calls
 * reports.
 */
public final class ErrorReportList extends ObjectList {
    public Vector reports = items;
}
