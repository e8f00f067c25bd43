/*
 * Derives integer download ids from the hashCode of an MD5 digest string, which is computed over
 * text built from a suffix and a domain.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class DownloadIdGenerator implements DownloadTaskHelper.ConflictResolver {

    @Override
    public int resolveById(int id, String suffix, String domain, boolean forceGenerate) {
        // The given id is ignored. The result depends only on suffix, domain and the flag, so the
        // two resolve methods agree for the same inputs.
        return resolveByPath(suffix, domain, forceGenerate);
    }

    @Override
    public int resolveByPath(String suffix, String domain, boolean forceGenerate) {
        // Only the forceGenerate branch joins suffix and domain with a fixed pattern. Because the
        // result is a 32-bit hashCode, different inputs can still map to the same id.
        return forceGenerate
                ? FileDownloadUtils.md5(FileDownloadUtils.formatString("%sp%s@dir", suffix, domain)).hashCode()
                : FileDownloadUtils.md5(FileDownloadUtils.formatString("", suffix, domain)).hashCode();
    }
}
