/*
 * Spreads download message snapshots over a fixed set of workers, each backed by a one-thread
 * executor. Messages that share an id always go to the same worker while any of them is pending,
 * so they run in arrival order. The shared id lists are guarded by the workers list's lock, both
 * when routing and when a worker finishes a message.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class FlowDispatcher {
    /**
     * Each worker's ids list holds one entry per message queued and not yet finished, so the same
     * id can appear more than once.
     */
    private final List<FlowWorker> workers;
    private final DownloadDispatcher.MessageListener listener;
    public FlowDispatcher(int size,
                          DownloadDispatcher.MessageListener messageListener) {

        this.listener = messageListener;

        workers = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            workers.add(new FlowWorker(index));
        }
    }

    public void dispatch(MessageSnapshot messageSnapshot) {
        FlowWorker target = null;

        try {
            synchronized (workers) {
                final int id = messageSnapshot.getId();

                // try to find exits.
                for (FlowWorker worker : workers) {
                    // Reusing the worker that already holds this id keeps one id's messages on one
                    // thread, in order.
                    if (worker.ids.contains(id)) {
                        target = worker;
                        break;
                    }
                }

                if (target == null) {
                    // try to find empty, otherwise the least loaded one.
                    int currentMin = 0;
                    for (FlowWorker worker : workers) {
                        if (worker.ids.size() <= 0) {
                            target = worker;
                            break;
                        }
                        if (currentMin == 0) {
                            currentMin = worker.ids.size();
                            target = worker;
                        } else if (worker.ids.size() < currentMin) {
                            currentMin = worker.ids.size();
                            target = worker;
                        }
                    }
                }

                target.addId(id);
            }

        } finally {
            // Enqueueing sits outside the lock, so a slow executor does not block routing for
            // other messages.
            target.enqueue(messageSnapshot);
        }
    }

    public class FlowWorker {
        private final Executor executor;
        private final List<Integer> ids = new ArrayList<>();

        public FlowWorker(int id) {
            executor = ThreadPools.newFixedPool(1, "Flow-" + id);
        }

        public void addId(int id) {
            ids.add(id);
        }

        public void enqueue(final MessageSnapshot messageSnapshot) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onMessage(messageSnapshot);
                    // One occurrence of the id is removed, and only after the listener returns.
                    // This keeps later messages with that id routed to this worker until every
                    // earlier one has finished.
                    synchronized (workers) {
                        ids.remove((Integer) messageSnapshot.getId());
                    }
                }
            });
        }
    }
}
