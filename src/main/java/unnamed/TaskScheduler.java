/*
 * Routes download tasks through one singleton: paused tasks start at once, tasks whose isRunning()
 * is true start on a shared 5-thread pool, and the rest start on the main thread through a
 * Handler. When batchDelay is above zero, non-urgent tasks wait in pendingQueue and leave in
 * groups of at most batchSize, each sent as one delayed MSG_BATCH message; after a group runs, the
 * handler calls dispatchBatch again. Both collections are guarded by lock, and a non-empty
 * activeBatch blocks new dispatches, so only one batch is in flight at a time.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskScheduler {

	public static final int POOL_THREADS = 5;
	public static final int MSG_RUN = 1;
	public static final int DEFAULT_DELAY = 10;
	public static final int MSG_BATCH = 2;

	private final Object lock = new Object();

	private static final Executor executor = ThreadPools.newFixedPool(POOL_THREADS, "BlockCompleted");

	/**
	 * A value of zero or less turns batching off; this and batchSize are static and shared by
	 * every caller.
	 */
	public static int batchDelay = DEFAULT_DELAY;
	public static int batchSize = POOL_THREADS;

	private final ArrayList<DownloadListener> activeBatch = new ArrayList<>();

	private final Handler handler = new Handler(Looper.getMainLooper(), new BatchHandler());
	private final LinkedBlockingQueue<DownloadListener> pendingQueue = new LinkedBlockingQueue<>();

	private void sendToHandler(DownloadListener task) {
		handler.sendMessage(handler.obtainMessage(MSG_RUN, task));
	}

	public static boolean tryExecute(DownloadListener task) {
		return executeIfReady(task);
	}

	private static boolean executeIfReady(DownloadListener task) {
		if (task.isRunning()) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					task.start();
				}
			});
			return true;
		}
		return false;
	}

	public static TaskScheduler getInstance() {
		return SingletonHolder.getInstance();
	}

	private void enqueue(DownloadListener task) {
		synchronized (lock) {
			pendingQueue.offer(task);
		}
		dispatchBatch();
	}

	private void dispatchBatch() {
		int delay;
		synchronized (lock) {
			// A batch is still posted or running, and the handler's dispatch after it runs will
			// pick up the queue.
			if (!activeBatch.isEmpty()) {
				return;
			}
			if (pendingQueue.isEmpty()) {
				return;
			}
			if (!isBatchingEnabled()) {
				pendingQueue.drainTo(activeBatch);
				delay = 0;
			} else {
				delay = batchDelay;
				// For example, 12 queued tasks with batchSize 5 and batchDelay 10 give batches of
				// 5, 5 and 2, each posted 10 ms after the one before it has run.
				int count = Math.min(pendingQueue.size(), batchSize);
				for (int i = 0; i < count; i++) {
					activeBatch.add(pendingQueue.remove());
				}
			}
		}
		// The message carries activeBatch itself, and runBatch empties that same list after use.
		handler.sendMessageDelayed(handler.obtainMessage(MSG_BATCH, activeBatch), delay);
	}

	public static void triggerDispatch(TaskScheduler scheduler) {
		scheduler.dispatchBatch();
	}

	public static boolean isBatchingEnabled() {
		return batchDelay > 0;
	}

	public void submitTask(DownloadListener task, boolean urgent) {
		if (task.isPaused()) {
			task.start();
			return;
		}
		if (executeIfReady(task)) {
			return;
		}
		// Once batching is off, any tasks left in the queue are each posted as their own MSG_RUN
		// message before the new task is handled.
		if (!isBatchingEnabled() && !pendingQueue.isEmpty()) {
			synchronized (lock) {
				if (!pendingQueue.isEmpty()) {
					for (DownloadListener queued : pendingQueue) {
						sendToHandler(queued);
					}
				}
				pendingQueue.clear();
			}
		}
		// Urgent tasks skip the queue even while batching is on.
		if (isBatchingEnabled() && !urgent) {
			enqueue(task);
		} else {
			sendToHandler(task);
		}
	}

	public void submit(DownloadListener task) {
		submitTask(task, false);
	}

	public static class BatchHandler implements Handler.Callback {
		private BatchHandler() {
		}

		private void runBatch(ArrayList<DownloadListener> list) {
			for (DownloadListener task : list) {
				if (!tryExecute(task)) {
					task.start();
				}
			}
			// Emptying the list lets the dispatchBatch call that follows send the next group.
			list.clear();
		}
		@Override
		public boolean handleMessage(Message message) {
			int what = message.what;
			if (what == MSG_RUN) {
				DownloadListener task = (DownloadListener) message.obj;
				task.start();
			} else if (what == MSG_BATCH) {
				ArrayList<DownloadListener> list = (ArrayList<DownloadListener>) message.obj;
				runBatch(list);
				triggerDispatch(getInstance());
			}
			return true;
		}
	}

	public static final class SingletonHolder {
		private static final TaskScheduler INSTANCE = new TaskScheduler();

		private SingletonHolder() {
		}

		public static TaskScheduler getInstance() {
			return INSTANCE;
		}
	}

	private TaskScheduler() {
	}

}
