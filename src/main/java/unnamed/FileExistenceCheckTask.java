/*
 * Checks that the task's file can be read as an APK archive, and fails without a retry when it
 * cannot.
 */
package unnamed;

import java.io.FileNotFoundException;

public class FileExistenceCheckTask extends BaseCheckTask {

    @Override
    public void validate() throws Exception {
        boolean canAccess = AppUtils2.isApkArchive(AppHelper.getApplication(), file.getAbsolutePath());
        // Failure is signalled by throwing from validate. shouldRetry below always answers false
        // for this task.
        if (!canAccess){
            throw new FileNotFoundException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public boolean shouldRetry() throws Exception {
        return false;
    }
}
