/*
 * Accepts file names ending in ".hoting" or ".hot", except names ending in ".alog.hot".
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class HotFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        if (filename.endsWith(".hoting")) {
            return true;
        }
        if (filename.endsWith(".hot")) {
            // For example "a.hot" passes and "a.alog.hot" is rejected.
            if (!filename.endsWith(".alog.hot")) {
                return true;
            }
        }
        return false;
    }
}
