// Stand-in for the org.jocean transportclient library (not served anywhere): written from this project's callers.
package org.jocean.transportclient;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.jocean.idiom.Detachable;
import org.jocean.idiom.ExectionLoop;

/** Owns the IO thread; its loop runs the network work. */
public class TransportClient {
    private final ScheduledExecutorService _executor = Executors
            .newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable runnable) {
                    final Thread thread = new Thread(runnable, "transport-io");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private final ExectionLoop _loop = new ExectionLoop() {
        @Override
        public Detachable submit(final Runnable runnable) {
            return schedule(runnable, 0);
        }

        @Override
        public Detachable schedule(final Runnable runnable, final long delayMillis) {
            final Future<?> future = _executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
            return new Detachable() {
                @Override
                public void detach() {
                    future.cancel(false);
                }
            };
        }
    };

    public ExectionLoop exectionLoop() {
        return _loop;
    }
}
