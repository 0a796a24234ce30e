// Stand-in for the org.jocean idiom library (not served anywhere): written from this project's callers.
package org.jocean.idiom;

/** A started piece of work; detach cancels it. */
public interface Detachable {
    void detach() throws Exception;
}
