// Stand-in for the org.jocean rosa library (not served anywhere): written from this project's callers.
package org.jocean.rosa.api;

public interface SignalReactor<RESP> {
    /** Failure reasons, also given by the blob and bitmap agents. */
    int FAILURE_UNKNOWN_REQUEST = 1;
    int FAILURE_NETWORK = 2;
    int FAILURE_BAD_CONTENT = 3;

    void onResponseReceived(RESP response) throws Exception;

    void onTransactionFailure(int failureReason) throws Exception;
}
