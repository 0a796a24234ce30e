// Stand-in for the org.jocean rosa library (not served anywhere): written from this project's callers.
package org.jocean.rosa.api;

import org.jocean.idiom.Detachable;

/** One request: its response or its failure reaches the reactor once; detach drops it. */
public interface SignalTransaction extends Detachable {
    <RESP> void start(Object request, Class<RESP> responseType, SignalReactor<RESP> reactor,
            TransactionPolicy policy);
}
