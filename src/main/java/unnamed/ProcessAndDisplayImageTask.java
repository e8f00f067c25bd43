/*
 * Runnable that passes an already decoded bitmap through the post-processor from the load's
 * executorHolder. It wraps the result in a DisplayBitmapTask and hands that to runTask, which
 * decides how it runs from the load's sync flag and the handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 后处理图片后再显示
 */
public final class ProcessAndDisplayImageTask implements Runnable {

	private static final String POST_PROCESS_LOG_MESSAGE = "PostProcess image before displaying [%s]";

	private final ImageLoaderEngine engine;
	private final Bitmap bitmap;
	private final ConfigHolder imageLoadingInfo;
	private final Handler handler;

	public ProcessAndDisplayImageTask(ImageLoaderEngine engine, Bitmap bitmap, ConfigHolder imageLoadingInfo, Handler handler) {
		this.engine = engine;
		this.bitmap = bitmap;
		this.imageLoadingInfo = imageLoadingInfo;
		this.handler = handler;
	}

	@Override
	public void run() {
		Logger3.debug(POST_PROCESS_LOG_MESSAGE, imageLoadingInfo.url);

		// No null check is made, so this task needs a configured post-processor.
		BitmapProcessor processor = imageLoadingInfo.executorHolder.getPostProcessor();
		Bitmap processedBitmap = processor.process(bitmap);
		// The display is always marked as coming from the memory cache; where the bitmap was first
		// loaded from is not carried into this task.
		DisplayBitmapTask displayBitmapTask = new DisplayBitmapTask(processedBitmap, imageLoadingInfo, engine, LoadedFrom.MEMORY_CACHE);
		LoadAndDisplayImageTask.runTask(displayBitmapTask, imageLoadingInfo.executorHolder.isSyncLoading(), handler, engine);
	}
}
