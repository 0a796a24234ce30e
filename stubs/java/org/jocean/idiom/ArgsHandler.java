// Stand-in for the org.jocean idiom library (not served anywhere): written from this project's callers.
package org.jocean.idiom;

/** Hooks around a call that InterfaceUtils moves onto a loop. */
public interface ArgsHandler {
    void beforeSubmit(Object[] args);

    void afterInvoke(Object[] args);

    class Consts {
        /** Keeps each ReferenceCounted argument retained until the moved call has run. */
        public static final ArgsHandler _REFCOUNTED_ARGS_GUARD = new ArgsHandler() {
            @Override
            public void beforeSubmit(final Object[] args) {
                for (Object arg : args) {
                    if (arg instanceof ReferenceCounted) {
                        ((ReferenceCounted) arg).retain();
                    }
                }
            }

            @Override
            public void afterInvoke(final Object[] args) {
                for (Object arg : args) {
                    if (arg instanceof ReferenceCounted) {
                        ((ReferenceCounted) arg).release();
                    }
                }
            }
        };
    }
}
