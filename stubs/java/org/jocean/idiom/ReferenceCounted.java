// Stand-in for the org.jocean idiom library (not served anywhere): written from this project's callers.
package org.jocean.idiom;

/** An object kept alive while retain calls outnumber release calls. */
public interface ReferenceCounted {
    void retain();

    boolean release();
}
