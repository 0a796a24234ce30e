// Stand-in for the org.jocean android library (not served anywhere): written from this project's callers.
package org.jocean.android;

import android.os.Handler;

import org.jocean.idiom.Detachable;
import org.jocean.idiom.ExectionLoop;

public class AndroidUtils {
    /** A loop that runs its tasks on the thread of handler's looper. */
    public static ExectionLoop genExectionLoopOf(final Handler handler) {
        return new ExectionLoop() {
            @Override
            public Detachable submit(final Runnable runnable) {
                return schedule(runnable, 0);
            }

            @Override
            public Detachable schedule(final Runnable runnable, final long delayMillis) {
                // a wrapper per call, so detach removes only this submission
                final Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                };
                handler.postDelayed(task, delayMillis);
                return new Detachable() {
                    @Override
                    public void detach() {
                        handler.removeCallbacks(task);
                    }
                };
            }
        };
    }
}
