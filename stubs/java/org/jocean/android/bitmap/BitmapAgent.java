// Stand-in for the org.jocean android library (not served anywhere): written from this project's callers.
package org.jocean.android.bitmap;

import java.net.URI;
import java.util.Map;

import org.jocean.idiom.Detachable;
import org.jocean.rosa.api.TransactionPolicy;

public interface BitmapAgent {
    /** Fills the properties of a bitmap just decoded for bindingTarget. */
    interface PropertiesInitializer<T> {
        void visit(T bindingTarget, Map<String, Object> propertiesToInit) throws Exception;
    }

    interface BitmapReactor<T> {
        void onStartLoadFromDisk(T bindingTarget) throws Exception;

        void onStartDownload(T bindingTarget) throws Exception;

        void onTransportActived(T bindingTarget) throws Exception;

        void onTransportInactived(T bindingTarget) throws Exception;

        void onContentTypeReceived(T bindingTarget, String contentType) throws Exception;

        void onProgress(T bindingTarget, long currentByteSize, long totalByteSize) throws Exception;

        void onBitmapReceived(T bindingTarget, CompositeBitmap bitmap) throws Exception;

        void onBitmapCached(T bindingTarget, CompositeBitmap bitmap, boolean inMemoryCached) throws Exception;

        void onTransactionFailure(T bindingTarget, int failureReason) throws Exception;
    }

    /** One load; detach stops it and its reactor hears no more. */
    interface BitmapTransaction extends Detachable {
        <T> void loadAnyway(URI uri, T bindingTarget, BitmapReactor<T> reactor,
                PropertiesInitializer<T> initializer, TransactionPolicy policy);
    }

    /** The bitmap of uri from the memory cache, retained for the caller, or null. */
    CompositeBitmap tryRetainFromMemorySync(URI uri);

    BitmapTransaction createBitmapTransaction();
}
