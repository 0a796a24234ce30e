// Stand-in for the org.jocean idiom library (not served anywhere): written from this project's callers.
package org.jocean.idiom;

/** Runs tasks one at a time on one thread. */
public interface ExectionLoop {
    Detachable submit(Runnable runnable);

    Detachable schedule(Runnable runnable, long delayMillis);
}
