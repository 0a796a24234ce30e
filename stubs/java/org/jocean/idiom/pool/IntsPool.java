// Stand-in for the org.jocean idiom library (not served anywhere): written from this project's callers.
package org.jocean.idiom.pool;

/** A pool of int blocks; this project only creates and holds it, so the stand-in keeps none. */
public class IntsPool {
}
