// Stand-in for the org.jocean rosa library (not served anywhere): written from this project's callers.
package org.jocean.rosa.api;

import java.net.URI;

/** Downloaded bodies by URI; get gives null for one not kept. */
public interface HttpBodyPartRepo {
    void put(URI uri, HttpBodyPart body) throws Exception;

    HttpBodyPart get(URI uri) throws Exception;

    void remove(URI uri) throws Exception;
}
