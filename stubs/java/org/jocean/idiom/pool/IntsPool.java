// Stand-in for the org.jocean idiom library (not served anywhere): written from this project's callers.
package org.jocean.idiom.pool;

/** Int blocks of one size; this project only creates and holds the pool. */
public class IntsPool {
    final int _blockSize;

    IntsPool(final int blockSize) {
        _blockSize = blockSize;
    }
}
