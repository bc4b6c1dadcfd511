/*
 * Holds only a TableType enum naming apk file, log file and app kinds.
 */
package com.dornelor.file.manager.junkcleancore;

public class JunkInfo {
    public enum TableType {
        APKFILE, LOGFILE, APP
    }
}
