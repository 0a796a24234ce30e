// Stand-in for the org.jocean idiom library (not served anywhere): written from this project's callers.
package org.jocean.idiom.pool;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Byte blocks of one size, kept for reuse once released. */
public class BytesPool {
    private final int _blockSize;
    private final Queue<byte[]> _blocks = new ConcurrentLinkedQueue<byte[]>();

    BytesPool(final int blockSize) {
        _blockSize = blockSize;
    }

    public byte[] retainBlock() {
        final byte[] block = _blocks.poll();
        return null != block ? block : new byte[_blockSize];
    }

    public void releaseBlock(final byte[] block) {
        _blocks.offer(block);
    }
}
