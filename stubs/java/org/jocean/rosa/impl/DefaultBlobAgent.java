// Stand-in for the org.jocean rosa library (not served anywhere): written from this project's callers.
package org.jocean.rosa.impl;

import java.net.URI;

import org.jocean.event.api.EventReceiverSource;
import org.jocean.idiom.Detachable;
import org.jocean.idiom.pool.BytesPool;
import org.jocean.rosa.api.BlobAgent;
import org.jocean.rosa.api.HttpBodyPart;
import org.jocean.rosa.api.HttpBodyPartRepo;
import org.jocean.rosa.api.SignalReactor;
import org.jocean.transportclient.http.HttpStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Downloads on the source's loop. A body kept in the repo is handed on without a download; a
 * downloaded one is put there.
 */
public class DefaultBlobAgent implements BlobAgent {
    private static final Logger LOG = LoggerFactory.getLogger(DefaultBlobAgent.class);

    private final BytesPool _bytesPool;
    private final HttpStack _http;
    private final EventReceiverSource _source;
    private final HttpBodyPartRepo _repo;

    public DefaultBlobAgent(final BytesPool bytesPool, final HttpStack http, final EventReceiverSource source,
            final HttpBodyPartRepo repo) {
        _bytesPool = bytesPool;
        _http = http;
        _source = source;
        _repo = repo;
    }

    @Override
    public Detachable fetch(final URI uri, final BlobReactor reactor) {
        return _source.exectionLoop().submit(new Runnable() {
            @Override
            public void run() {
                HttpBodyPart part = null;
                try {
                    part = _repo.get(uri);
                    if (null == part) {
                        part = new HttpBodyPart(_http.get(uri, _bytesPool, new HttpStack.Listener() {
                            @Override
                            public void onContentTypeReceived(final String contentType) throws Exception {
                                reactor.onContentTypeReceived(contentType);
                            }

                            @Override
                            public void onProgress(final long current, final long total) throws Exception {
                                reactor.onProgress(current, total);
                            }
                        }));
                        _repo.put(uri, part);
                    }
                } catch (Exception e) {
                    LOG.warn("fetch {} failed, detail:{}", uri, e.toString());
                    part = null;
                }
                try {
                    if (null != part) {
                        reactor.onBlobReceived(part);
                    } else {
                        reactor.onTransactionFailure(SignalReactor.FAILURE_NETWORK);
                    }
                } catch (Exception e) {
                    LOG.warn("reactor failed, detail:{}", e.toString());
                }
            }
        });
    }
}
