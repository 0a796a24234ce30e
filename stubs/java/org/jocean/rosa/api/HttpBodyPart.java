// Stand-in for the org.jocean rosa library (not served anywhere): written from this project's callers.
package org.jocean.rosa.api;

/** A downloaded body. */
public class HttpBodyPart {
    private final byte[] _bytes;

    public HttpBodyPart(final byte[] bytes) {
        _bytes = bytes;
    }

    public int byteCount() {
        return _bytes.length;
    }

    public byte[] bytes() {
        return _bytes;
    }
}
