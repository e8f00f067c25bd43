/*
 * Filename filter that accepts files whose name carries a numeric version within range and whose
 * modification time is recent enough. It records every name it is offered.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimedFileFilter implements FilenameFilter {
    public final ArrayList fileNames;
    public final Pattern namePattern;
    public final long maxVersion;
    public final long minModified;

    public TimedFileFilter(ArrayList fileNames, Pattern namePattern, long maxVersion, long minModified) {
        this.fileNames = fileNames;
        this.namePattern = namePattern;
        this.maxVersion = maxVersion;
        this.minModified = minModified;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Every offered name is recorded before any check, so fileNames also lists rejected files.
        fileNames.add(name);
        Matcher matcher = namePattern.matcher(name);
        if (matcher.find()) {
            // The pattern must have exactly one capturing group; a pattern with none or several
            // rejects every file.
            if (matcher.groupCount() == 1) {
                String group = matcher.group(1);
                if (group == null) {
                    return false;
                }
                long version = Long.parseLong(group);
                // Versions must lie in 1..maxVersion, e.g. with maxVersion 3 a captured 5 or 0 is
                // rejected. A non-numeric group makes parseLong throw out of accept.
                if (version <= 0 || version > maxVersion) {
                    return false;
                }
                long lastModified = new File(dir, name).lastModified();
                // File.lastModified returns 0 when the file is missing or unreadable, so such
                // entries are rejected. A file modified exactly at minModified is accepted.
                if (lastModified <= 0) {
                    return false;
                }
                if (lastModified < minModified) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
