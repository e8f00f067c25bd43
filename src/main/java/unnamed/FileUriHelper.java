package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

public final class FileUriHelper {

    private FileUriHelper() {
    }

    /** Puts the file on the intent as a content Uri (UtilCode's file provider) of the given type, with read access. */
    public static void attachFileUri(Context context, Intent intent, String type, File file, boolean writeAble) {
        Uri uri = UriUtils.file2Uri(file);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writeAble) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
