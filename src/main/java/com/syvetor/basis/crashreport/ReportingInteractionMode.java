package com.syvetor.basis.crashreport;

/** How a crash report is shown to the user. */
public enum ReportingInteractionMode {
    SILENT,
    NOTIFICATION,
    TOAST
}
