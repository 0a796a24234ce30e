// Stand-in for the org.jocean idiom library (not served anywhere): written from this project's callers.
package org.jocean.idiom;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {
    /** The exception and its stack trace as text. */
    public static String exception2detail(final Throwable e) {
        final StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
