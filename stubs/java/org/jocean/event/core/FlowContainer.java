// Stand-in for the org.jocean event library (not served anywhere): written from this project's callers.
package org.jocean.event.core;

import org.jocean.event.api.EventReceiverSource;
import org.jocean.idiom.ExectionLoop;

public class FlowContainer {
    private final String _name;

    public FlowContainer(final String name) {
        _name = name;
    }

    /** A source whose work runs on loop. */
    public EventReceiverSource genEventReceiverSource(final ExectionLoop loop) {
        return new EventReceiverSource() {
            @Override
            public ExectionLoop exectionLoop() {
                return loop;
            }

            @Override
            public String toString() {
                return "EventReceiverSource[" + _name + "]";
            }
        };
    }
}
