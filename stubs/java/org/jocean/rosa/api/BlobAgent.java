// Stand-in for the org.jocean rosa library (not served anywhere): written from this project's callers.
package org.jocean.rosa.api;

import java.net.URI;

import org.jocean.idiom.Detachable;

/** Downloads bodies. */
public interface BlobAgent {
    interface BlobReactor {
        void onContentTypeReceived(String contentType) throws Exception;

        void onProgress(long currentByteSize, long totalByteSize) throws Exception;

        void onBlobReceived(HttpBodyPart blob) throws Exception;

        void onTransactionFailure(int failureReason) throws Exception;
    }

    Detachable fetch(URI uri, BlobReactor reactor);
}
