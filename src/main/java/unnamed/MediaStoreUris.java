/*
 * Finds, creates and deletes MediaStore rows in the external Downloads and Images collections
 * through the application's ContentResolver, for Android 10 and later as RequiresApi declares.
 * Each lookup queries with a selection from StringDecryptor, reads a row id from the first row,
 * and appends it to the collection URI. The getOrInsert methods run that lookup and insert a new
 * row only when it finds nothing. deleteDownload builds on findDownloadUri.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

/**
 * 媒体URI获取工具类来管理MediaStore URI
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class MediaStoreUris {
    // 预计算的媒体URI
    private static final Uri downloadsUri =
            MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    /**
     * Both collection URIs are read once at class load. Every query, appended id and insert below
     * is built on one of them.
     */
    private static final Uri imagesUri =
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * 查找图片URI
     * 
     * @param displayName 文件名
     * @return URI，找不到时为 null
     */
    public static Uri findImageUri(String displayName) {


        // Taken from the application object, so callers pass no Context.
        ContentResolver resolver =
                AppHelper.getApplication().getContentResolver();
        String selection = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[] {};
        String[] projection = new String[] {};


        // ContentResolver.query can return null, which the null checks below cover. A cursor with
        // no rows makes moveToFirst false, so the result stays null.
        Cursor cursor = resolver.query(imagesUri, projection, selection,
                selectionArgs, null);
        Uri resultUri = null;


        if (cursor != null && cursor.moveToFirst()) {


            // The id comes from column 0 of the first row. Any further matching rows are ignored.
            long id = cursor.getLong(0);
            // For example, an id of 42 gives the images collection URI with 42 appended as its
            // last path segment.
            resultUri = ContentUris.withAppendedId(imagesUri, id);


            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + resultUri;
        }


        // Closed after the id is read, whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }


        return resultUri;
    }

    /**
     * 获取或创建下载文件URI
     * 
     * @param fileName    文件名
     * @param mimeType    MIME类型
     * @param description 描述
     * @param relativePath 相对路径
     * @return URI
     */
    public static Uri getOrInsertDownload(String fileName, String mimeType,
            String description, String relativePath) {
        ContentResolver resolver =
                AppHelper.getApplication().getContentResolver();
        String selection = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[] {};
        String[] projection = new String[] {};


        // Looks up an existing row in Downloads first, the same way findDownloadUri does.
        Cursor cursor = resolver.query(downloadsUri, projection, selection,
                selectionArgs, null);
        Uri resultUri = null;


        if (cursor != null && cursor.moveToFirst()) {


            long id = cursor.getLong(0);
            resultUri = ContentUris.withAppendedId(downloadsUri, id);


            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + resultUri;
        }


        if (cursor != null) {
            cursor.close();
        }


        // An existing row is returned unchanged. The arguments are used only for a new row, so an
        // existing row's MIME type or path is never updated here.
        if (resultUri != null) {
            return resultUri;
        } else {
            // 如果不存在，则创建新条目
            ContentValues values = new ContentValues();


            // Each key is a column name returned by StringDecryptor. The four values come from the
            // arguments in order: name, MIME type, description, relative path.
            values.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), fileName);
            values.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), mimeType);
            values.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), description);
            values.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), relativePath);


            // ContentResolver.insert returns the new row's URI, or null if the provider refuses
            // the row, so callers must still handle null.
            return resolver.insert(downloadsUri, values);
        }
    }

    /**
     * 查找下载的URI
     * 
     * @param fileName 文件名
     * @return URI
     */
    public static Uri findDownloadUri(String fileName) {
        ContentResolver resolver =
                AppHelper.getApplication().getContentResolver();
        String selection = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[] {};
        String[] projection = new String[] {};


        Cursor cursor = resolver.query(downloadsUri, projection, selection,
                selectionArgs, null);
        Uri resultUri = null;


        if (cursor != null && cursor.moveToFirst()) {


            long id = cursor.getLong(0);
            resultUri = ContentUris.withAppendedId(downloadsUri, id);


            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + resultUri;
        }


        if (cursor != null) {
            cursor.close();
        }


        return resultUri;
    }

    /**
     * 获取或插入图片
     * 
     * @param fileName    文件名
     * @param mimeType    MIME类型
     * @param description 描述
     * @return URI 对象
     */
    public static Uri getOrInsertImage(String fileName, String mimeType,
            String description) {
        ContentResolver resolver =
                AppHelper.getApplication().getContentResolver();
        String selection = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[] {};
        String[] projection = new String[] {};


        Cursor cursor = resolver.query(imagesUri, projection, selection,
                selectionArgs, null);
        Uri resultUri = null;


        if (cursor != null && cursor.moveToFirst()) {


            long id = cursor.getLong(0);
            resultUri = ContentUris.withAppendedId(imagesUri, id);


            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + resultUri;
        }


        if (cursor != null) {
            cursor.close();
        }


        if (resultUri != null) {
            return resultUri;
        } else {
            // 如果不存在，则创建新条目
            ContentValues values = new ContentValues();


            values.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), fileName);
            values.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), mimeType);
            values.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), description);
            // Unlike the Downloads version, this fourth column gets a fixed decrypted string
            // instead of a caller argument.
            values.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));


            return resolver.insert(imagesUri, values);
        }
    }

    /**
     * 根据文件名删除下载
     * 
     * @param fileName 文件名
     */
    public static void deleteDownload(String fileName) {
        ContentResolver resolver =
                AppHelper.getApplication().getContentResolver();
        // Reuses findDownloadUri. When no row matches, nothing is deleted, and when several match,
        // only the first is removed.
        Uri uri = MediaStoreUris.findDownloadUri(fileName);


        if (uri != null) {
            // Deleting by the row's own URI with no selection removes only that row.
            resolver.delete(uri, null, null);
        }
    }



}
