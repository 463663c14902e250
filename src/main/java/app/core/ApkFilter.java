/*
 * Accepts file names that start with the prefix plus a hyphen and end in .apk; prefix "base"
 * accepts "base-2.apk" but not "base.apk".
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkFilter implements FilenameFilter {
    public final String prefix;

    public ApkFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File parent, String s) {
        return s.startsWith(String.valueOf(this.prefix).concat("-")) && s.endsWith(".apk");
    }
}
