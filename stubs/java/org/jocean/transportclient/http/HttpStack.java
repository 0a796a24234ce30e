// Stand-in for the org.jocean transportclient library (not served anywhere): written from this project's callers.
package org.jocean.transportclient.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

import org.jocean.event.api.EventReceiverSource;
import org.jocean.idiom.pool.BytesPool;
import org.jocean.transportclient.TransportClient;

/**
 * HTTP GETs through HttpURLConnection, so the JVM's proxy settings apply. A GET runs on the
 * caller's thread; the agents call it from the IO loop of the source and client given here.
 */
public class HttpStack {
    public interface Listener {
        void onContentTypeReceived(String contentType) throws Exception;

        void onProgress(long currentByteSize, long totalByteSize) throws Exception;
    }

    /** The stand-in opens one connection per GET, so it keeps none of these. */
    public HttpStack(final EventReceiverSource source, final TransportClient client, final int maxConnections) {
    }

    /** The body of a 200 response; any other status throws IOException. listener may be null. */
    public byte[] get(final URI uri, final BytesPool pool, final Listener listener) throws Exception {
        final HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            final long total = connection.getContentLengthLong();
            if (null != listener) {
                listener.onContentTypeReceived(connection.getContentType());
            }
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            final byte[] block = pool.retainBlock();
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(block)) > 0;) {
                    body.write(block, 0, n);
                    if (null != listener) {
                        listener.onProgress(body.size(), total);
                    }
                }
            } finally {
                pool.releaseBlock(block);
            }
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
