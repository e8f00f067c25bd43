package unnamed;

import java.io.File;

public class DirectorySize {

    /**
     *
     * @param directory Directory to measure
     * @return Size of directory and all contained files and folders
     */
    public static long directorySize(File directory) {
        File[] files = directory.listFiles();

        if (files == null)
            return 0;

        long value = 0L;
        for (File file : files) {
            value += file.isDirectory() ? directorySize(file) : file.length();
        }
        return value;
    }
}
