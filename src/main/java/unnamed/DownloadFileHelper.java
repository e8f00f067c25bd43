package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/** Keeps downloads of one file type in a directory of their own, each under the last segment of its url or path. */
public class DownloadFileHelper extends DownloadPathProvider {
    private final String fileType;

    public DownloadFileHelper(String fileType) {
        this.fileType = fileType;
    }

    public static File getDownloadDir(String fileType) {
        Context context = AppHelper.getApplication();
        File dir = context.getExternalFilesDir(fileType);
        if (dir == null) {
            dir = new File(context.getFilesDir(), fileType);
        }
        dir.mkdirs();
        return dir;
    }

    public static String getFileName(String path) {
        String name = Uri.parse(path).getLastPathSegment();
        return TextUtils.isEmpty(name) ? String.valueOf(path.hashCode()) : name;
    }

    @Override
    public File getDownloadFile(DownloadItem task) {
        return new File(getDownloadDir(fileType), getFileName(task.getFileName()));
    }

    @Override
    public File getTempFile(DownloadItem task) {
        return new File(getDownloadDir(fileType), getFileName(task.getFileName()));
    }
}
