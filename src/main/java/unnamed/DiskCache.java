package unnamed;

import java.io.File;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;

/**
 * Disk cache that relies entirely on {@link BaseDiskCache}.
 */
public class DiskCache extends BaseDiskCache {

	/**
	 * @param cacheDir Directory for file caching
	 */
	public DiskCache(File cacheDir) {
		super(cacheDir);
	}

	/**
	 * @param cacheDir        Directory for file caching
	 * @param reserveCacheDir Reserve directory for file caching
	 */
	public DiskCache(File cacheDir, File reserveCacheDir) {
		super(cacheDir, reserveCacheDir);
	}

	/**
	 * @param cacheDir          Directory for file caching
	 * @param reserveCacheDir   Reserve directory for file caching
	 * @param fileNameGenerator used for generating names of cached files
	 */
	public DiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
		super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
