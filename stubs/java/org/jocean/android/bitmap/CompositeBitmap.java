// Stand-in for the org.jocean android library (not served anywhere): written from this project's callers.
package org.jocean.android.bitmap;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.jocean.idiom.ReferenceCounted;

/**
 * A decoded bitmap with the properties set when it was loaded. It starts retained once; the last
 * release recycles it.
 */
public class CompositeBitmap implements ReferenceCounted {
    private final Bitmap _bitmap;
    private final Map<String, Object> _properties;
    private final AtomicInteger _references = new AtomicInteger(1);

    CompositeBitmap(final Bitmap bitmap, final Map<String, Object> properties) {
        _bitmap = bitmap;
        _properties = properties;
    }

    public Object getProperty(final String key) {
        return _properties.get(key);
    }

    @Override
    public void retain() {
        _references.incrementAndGet();
    }

    @Override
    public boolean release() {
        if (_references.decrementAndGet() == 0) {
            _bitmap.recycle();
            return true;
        }
        return false;
    }

    public int getWidth() {
        return _bitmap.getWidth();
    }

    public int getHeight() {
        return _bitmap.getHeight();
    }

    int byteCount() {
        return _bitmap.getByteCount();
    }

    Bitmap bitmap() {
        return _bitmap;
    }
}
