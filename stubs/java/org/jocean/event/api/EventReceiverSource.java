// Stand-in for the org.jocean event library (not served anywhere): written from this project's callers.
package org.jocean.event.api;

import org.jocean.idiom.ExectionLoop;

/** Where the agents built on it run their work. */
public interface EventReceiverSource {
    ExectionLoop exectionLoop();
}
