/*
 * Gathers device details for reporting: external storage size, kernel and build identifiers, and
 * CPU description lines. Each method returns a fixed-size array with defaults that survive when a
 * read fails.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SystemInfo {

    /**
     * @return long[] 0:总空间 1:可用空间 (MB)
     */
    public static long[] getStorageSizeMb() {
        long[] value = new long[2];
        String storageState = Environment.getExternalStorageState();
        // When external storage is not mounted, both entries stay 0.
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(externalStorageDir.getPath());
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            long availableBlocks = statFs.getAvailableBlocks();

            // The multiply happens before the divisions. A block size of 4096 with 262144 blocks
            // gives 1073741824 bytes, which is 1024 MB.
            value[0] = blockCount * blockSize / 1024 / 1024;
            value[1] = blockSize * availableBlocks / 1024 / 1024;
        }
        return value;
    }

    // /proc/version entry, release, model, display
    public static String[] getOsInfo() {
        // The literal string "null" marks a field that could not be read, not a Java null.
        String[] value = {"null", "null", "null", "null"};
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/version");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String[] array = bufferedReader.readLine().split("\\s+");
            // For a first line like "Linux version 4.14.0 ...", the third token is "4.14.0".
            value[0] = array[2]; // third entry of the first line
        } catch (IOException ignored) {
        } finally {
            // The reader is closed in finally whether or not the read succeeded.
            StreamUtils.closeQuietly(bufferedReader);
            StreamUtils.closeQuietly(fileReader);
        }
        value[1] = Build.VERSION.RELEASE; // osVersionRelease
        value[2] = Build.MODEL; // osModel
        value[3] = Build.DISPLAY; // osBuild
        return value;
    }

    // read from the first two lines of /proc/cpuinfo
    public static String[] getCpuInfo() {
        String[] value = new String[]{"", ""};
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String[] parts = bufferedReader.readLine().split("\\s+");
            // Tokens from the third one onward are joined, each followed by a space. For example,
            // "Processor : AArch64 rev 4" becomes "AArch64 rev 4 ", with a trailing space.
            for (int i = 2; i < parts.length; i++) {
                String[] result = value;
                result[0] = result[0] + parts[i] + " ";
            }
            parts = bufferedReader.readLine().split("\\s+");
            // Only the third token of the second line is taken, with the label and separator
            // skipped.
            value[1] = value[1] + parts[2];
        } catch (IOException ignored) {
        } finally {
            StreamUtils.closeQuietly(bufferedReader);
            StreamUtils.closeQuietly(fileReader);
        }
        return value;
    }
}
