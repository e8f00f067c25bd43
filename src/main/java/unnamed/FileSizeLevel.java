/*
 * Ranks a download into levels 1 to 5 by its total length alone, for DownloadTaskHelper's conflict
 * check. The old id, filename and new path are ignored.
 */
package unnamed;

public class FileSizeLevel implements DownloadTaskHelper.ConflictCheck {
    private final static long fiveMegabytes = 5 * 1024 * 1024;
    private final static long hundredMegabytes = 100 * 1024 * 1024;
    private final static long fiftyMegabytes = 50 * 1024 * 1024;
    private final static long oneMegabyte = 1024 * 1024;

    @Override
    public int check(int oldId, String oldFilename, String newFilePath, long totalLength) {
        int priority = 0;
        // Each bound is exclusive. For example, 3,145,728 bytes is not below 1 MB but is below 5
        // MB, giving 2. Exactly 100 MB gives 5.
        if (totalLength < oneMegabyte) {
            priority = 1;
        } else if (totalLength < fiveMegabytes) {
            priority = 2;
        } else if (totalLength < fiftyMegabytes) {
            priority = 3;
        } else if (totalLength < hundredMegabytes) {
            priority = 4;
        } else {
            priority = 5;
        }

        return priority;
    }
}
