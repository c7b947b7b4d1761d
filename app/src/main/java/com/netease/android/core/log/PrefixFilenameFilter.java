/*
 * Accepts a directory entry only when LinkTracker.isLogFileForDate approves it for the stored
 * prefix and the entry's name.
 */
package com.netease.android.core.log;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return LinkTracker.isLogFileForDate(file, this.prefix, str);
    }
}
