// Stand-in for the org.jocean rosa library (not served anywhere): written from this project's callers.
package org.jocean.rosa.api;

public interface BusinessServerAgent {
    SignalTransaction createSignalTransaction();
}
