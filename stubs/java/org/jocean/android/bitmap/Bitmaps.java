// Stand-in for the org.jocean android library (not served anywhere): written from this project's callers.
package org.jocean.android.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.jocean.event.api.EventReceiverSource;
import org.jocean.idiom.Detachable;
import org.jocean.rosa.api.BlobAgent;
import org.jocean.rosa.api.HttpBodyPart;
import org.jocean.rosa.api.SignalReactor;
import org.jocean.rosa.api.TransactionPolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Bitmaps {
    private static final Logger LOG = LoggerFactory.getLogger(Bitmaps.class);

    /** How bitmaps are decoded; the stand-in decodes whole bitmaps, not blocks of this size. */
    public static class BitmapsPool {
        private final Bitmap.Config _config;

        BitmapsPool(final Bitmap.Config config) {
            _config = config;
        }
    }

    public static BitmapsPool createBitmapsPool(final int blockWidth, final int blockHeight,
            final Bitmap.Config config) {
        return new BitmapsPool(config);
    }

    /**
     * Loads from the memory cache, else from the disk cache, else through the blob agent; loads
     * run on the source's loop and a loaded bitmap is kept in both caches.
     */
    public static BitmapAgent createBitmapAgent(final EventReceiverSource source, final BitmapsPool pool,
            final BlobAgent blobAgent, final CompositeBitmapCache memoryCache, final DiskLruCache diskCache) {
        return new BitmapAgent() {
            @Override
            public CompositeBitmap tryRetainFromMemorySync(final URI uri) {
                return memoryCache.retain(uri.toASCIIString());
            }

            @Override
            public BitmapTransaction createBitmapTransaction() {
                return new BitmapTransaction() {
                    private volatile boolean _detached = false;
                    private volatile Detachable _task;

                    @Override
                    public void detach() throws Exception {
                        _detached = true;
                        _task.detach();
                    }

                    @Override
                    public <T> void loadAnyway(final URI uri, final T target, final BitmapReactor<T> reactor,
                            final PropertiesInitializer<T> initializer, final TransactionPolicy policy) {
                        final String url = uri.toASCIIString();
                        _task = source.exectionLoop().submit(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final CompositeBitmap cached = memoryCache.retain(url);
                                    if (null != cached) {
                                        reactor.onBitmapCached(target, cached, true);
                                        cached.release();
                                        return;
                                    }
                                    final DiskLruCache.Snapshot snapshot = diskCache.get(diskKey(url));
                                    if (null != snapshot) {
                                        reactor.onStartLoadFromDisk(target);
                                        final byte[] bytes = readAll(snapshot.getInputStream(0));
                                        snapshot.close();
                                        onBytes(bytes, false);
                                    } else {
                                        reactor.onStartDownload(target);
                                        _task = blobAgent.fetch(uri, new BlobAgent.BlobReactor() {
                                            @Override
                                            public void onContentTypeReceived(final String contentType)
                                                    throws Exception {
                                                if (!_detached) {
                                                    reactor.onContentTypeReceived(target, contentType);
                                                }
                                            }

                                            @Override
                                            public void onProgress(final long current, final long total)
                                                    throws Exception {
                                                if (!_detached) {
                                                    reactor.onProgress(target, current, total);
                                                }
                                            }

                                            @Override
                                            public void onBlobReceived(final HttpBodyPart blob) throws Exception {
                                                onBytes(blob.bytes(), true);
                                            }

                                            @Override
                                            public void onTransactionFailure(final int reason) throws Exception {
                                                if (!_detached) {
                                                    reactor.onTransactionFailure(target, reason);
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    LOG.warn("load {} failed, detail:{}", url, e.toString());
                                }
                            }

                            private void onBytes(final byte[] bytes, final boolean downloaded) throws Exception {
                                if (_detached) {
                                    return;
                                }
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = pool._config;
                                final Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                                if (null == decoded) {
                                    reactor.onTransactionFailure(target, SignalReactor.FAILURE_BAD_CONTENT);
                                    return;
                                }
                                final Map<String, Object> properties = new HashMap<String, Object>();
                                initializer.visit(target, properties);
                                final CompositeBitmap bitmap = new CompositeBitmap(decoded, properties);
                                memoryCache.put(url, bitmap);
                                if (downloaded) {
                                    final DiskLruCache.Editor editor = diskCache.edit(diskKey(url));
                                    if (null != editor) {
                                        final OutputStream out = editor.newOutputStream(0);
                                        out.write(bytes);
                                        out.close();
                                        editor.commit();
                                    }
                                    reactor.onBitmapReceived(target, bitmap);
                                } else {
                                    reactor.onBitmapCached(target, bitmap, false);
                                }
                                bitmap.release();
                            }
                        });
                    }
                };
            }
        };
    }

    /** DiskLruCache keys allow [a-z0-9_-] only: the URL's MD5 in hex. */
    private static String diskKey(final String url) throws Exception {
        final byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    private static byte[] readAll(final InputStream in) throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] block = new byte[8192];
        for (int n; (n = in.read(block)) > 0;) {
            out.write(block, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
