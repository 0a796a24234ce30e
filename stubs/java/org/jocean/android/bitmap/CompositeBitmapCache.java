// Stand-in for the org.jocean android library (not served anywhere): written from this project's callers.
package org.jocean.android.bitmap;

import android.util.LruCache;

/** The memory cache: bitmaps by URL, bounded by their bytes; it holds one reference to each. */
public class CompositeBitmapCache {
    private final LruCache<String, CompositeBitmap> _cache;

    public CompositeBitmapCache(final int maxBytes) {
        _cache = new LruCache<String, CompositeBitmap>(maxBytes) {
            @Override
            protected int sizeOf(final String url, final CompositeBitmap bitmap) {
                return bitmap.byteCount();
            }

            @Override
            protected void entryRemoved(final boolean evicted, final String url, final CompositeBitmap oldBitmap,
                    final CompositeBitmap newBitmap) {
                oldBitmap.release();
            }
        };
    }

    synchronized void put(final String url, final CompositeBitmap bitmap) {
        bitmap.retain();
        _cache.put(url, bitmap);
    }

    /** The cached bitmap retained for the caller, or null. */
    synchronized CompositeBitmap retain(final String url) {
        final CompositeBitmap bitmap = _cache.get(url);
        if (null != bitmap) {
            bitmap.retain();
        }
        return bitmap;
    }
}
