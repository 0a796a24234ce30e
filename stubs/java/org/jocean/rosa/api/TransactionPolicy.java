// Stand-in for the org.jocean rosa library (not served anywhere): written from this project's callers.
package org.jocean.rosa.api;

public class TransactionPolicy {
    /** The stand-in runs transactions in the order they start, whatever their priority. */
    public TransactionPolicy priority(final int priority) {
        return this;
    }
}
