/*
 * Static file helpers write text, bytes or a compressed bitmap, read text from a file or an app
 * asset, delete directory trees and turn possibly gzip-compressed bytes into a string. Writers
 * call ensureFile first so parent folders and the target exist. Every helper catches its own
 * exceptions, prints them and reports failure as false, null or partial text, with closeQuietly
 * releasing streams in finally blocks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class FileUtils3 {
    public static boolean writeText(String path, String content, boolean append) {
        boolean success = false;
        FileWriter fileWriter = null;
        // Empty content counts as failure, so no file is created or truncated for an empty string.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(content)) {
            return success;
        }
        try {
            ensureFile(path);
            fileWriter = new FileWriter(path, append);
            fileWriter.write(content);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileWriter);
        }
        return success;
    }

    /**
     * Returns null for an empty path or a missing file, an empty string for an empty file, and the
     * lines read so far if reading fails midway; no charset is given, so the platform default
     * decodes.
     */
    public static String readFileText(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        InputStreamReader fileReader = null;
        StringBuilder sb = new StringBuilder();
        try {
            fileReader = new InputStreamReader(new FileInputStream(file));
            reader = new BufferedReader(fileReader);
            String line;
            // The separator is empty for the first line and a newline afterwards, so a file with
            // lines a and b ending in a newline yields a, newline, b, with no trailing newline.
            String separator = "";
            while ((line = reader.readLine()) != null) {
                sb.append(separator).append(line);
                separator = "\n";
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileReader);
            closeQuietly(reader);
        }
        return sb.toString();
    }


    public static String readAssetText(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        InputStreamReader reader = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            // A missing asset makes open throw inside the try, so the result is an empty string
            // rather than null.
            reader = new InputStreamReader(context.getResources().getAssets().open(name));
            br = new BufferedReader(reader);
            String line;
            String separator = "";
            while ((line = br.readLine()) != null) {
                sb.append(separator).append(line);
                separator = "\n";
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
            closeQuietly(br);
        }
        return sb.toString();
    }


    public static boolean saveBitmap(Bitmap bitmap, String path,
                                     Bitmap.CompressFormat format) {
        boolean result = false;
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path)
                || format == null) {
            return result;
        }
        FileOutputStream out = null;
        try {
            ensureFile(path);
            out = new FileOutputStream(path);
            // The stream is opened without append, so an existing file is overwritten; the result
            // is whatever compress reports.
            result = bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        return result;
    }


    public static boolean writeBytes(byte[] bytes, String path,
                                     boolean append) {
        boolean result = false;
        if (bytes == null || TextUtils.isEmpty(path)) {
            return result;
        }
        FileOutputStream fos = null;

        try {
            // If ensureFile fails it returns null, the stream constructor then throws and the
            // result stays false; an empty array still creates the file and returns true.
            File file = ensureFile(path);
            fos = new FileOutputStream(file, append);
            fos.write(bytes);
            fos.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
        return result;
    }


    /**
     * Creates missing parent folders and an empty file, leaving an existing file untouched; a name
     * with no directory part has no parent, so the exists call throws and null is returned.
     */
    public static File ensureFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File desFile = null;
        try {
            desFile = new File(fileName);
            File parent = desFile.getParentFile();
            if (!parent.exists())
                parent.mkdirs();
            if (!desFile.exists())
                desFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return desFile;
    }


    /**
     * Contents are cleared first because File.delete removes only an empty directory; for a plain
     * file deleteChildren returns false at once and the file itself is deleted.
     */
    public static void deleteRecursively(String file) {
        try {
            deleteChildren(file);
            File f = new File(file);
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns false for a missing path or a plain file, otherwise whether any subdirectory was
     * found; files directly inside are deleted, and each subdirectory is cleared and removed by
     * recursion on a path joined with a decrypted string.
     */
    public static boolean deleteChildren(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            return false;
        }
        String[] filenames = file.list();
        boolean haveSubDir = false;
        for (String fileName : filenames) {
            String currPath = File.separator;
            File f = null;
            if (path.endsWith(File.separator)) {
                f = new File(path + fileName);
            } else {
                f = new File(path + currPath + fileName);
            }
            if (f.isFile()) {
                f.delete();
            }
            if (f.isDirectory()) {
                haveSubDir = true;
                deleteChildren(path + StringCipher.decrypt(new byte[]{}, new byte[]{}) + fileName);
                deleteRecursively(path + StringCipher.decrypt(new byte[]{}, new byte[]{}) + fileName);
            }
        }
        return haveSubDir;
    }


    /**
     * Close errors are printed, not thrown, so a failing close in a finally block cannot replace
     * the method's result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs at least two bytes: a null or shorter array throws before the try and reaches the
     * caller.
     */
    public static String gunzipToString(byte[] compressed) {
        byte[] header = new byte[2];
        header[0] = compressed[0];
        // The two bytes are combined below as a 16-bit value: 0x1F, 0x8B give (0x1F << 8) | 0x8B =
        // 0x1F8B and select gzip, while text bytes 0x61, 0x62 give 0x6162 and are read as they
        // are.
        header[1] = compressed[1];
        // gzip streams start with the bytes 0x1F 0x8B
        boolean isGZIP = ((header[0] << 8) | (header[1] & 0xFF)) == 0x1F8B;
        InputStream in = null;
        StringBuilder sb=new StringBuilder();
        try {
            in = new ByteArrayInputStream(compressed);
            if (isGZIP){
                in=new GZIPInputStream(in);
            }
            BufferedReader reader=new BufferedReader(new InputStreamReader(in, StringCipher.decrypt(new byte[]{},new byte[]{})),1000);
            String line;
            while ((line=reader.readLine())!=null){
                // Lines are appended with no separator, so line breaks in the data are dropped; on
                // an exception the text decoded so far is returned.
                sb.append(line);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return sb.toString();
    }

}
