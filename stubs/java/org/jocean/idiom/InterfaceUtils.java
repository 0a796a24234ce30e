// Stand-in for the org.jocean idiom library (not served anywhere): written from this project's callers.
package org.jocean.idiom;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterfaceUtils {
    private static final Logger LOG = LoggerFactory.getLogger(InterfaceUtils.class);

    /**
     * A proxy of intf whose calls return at once and run impl's method later on loop. The
     * methods of intf return nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T> T genAsyncImpl(final Class<T> intf, final T impl, final ExectionLoop loop,
            final ArgsHandler argsHandler) {
        return (T) Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[] { intf },
                new InvocationHandler() {
                    @Override
                    public Object invoke(final Object proxy, final Method method, final Object[] args)
                            throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(impl, args);
                        }
                        final Object[] callArgs = null != args ? args : new Object[0];
                        if (null != argsHandler) {
                            argsHandler.beforeSubmit(callArgs);
                        }
                        loop.submit(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    method.invoke(impl, callArgs);
                                } catch (InvocationTargetException e) {
                                    LOG.warn("exception when invoke {}, detail:{}", method.getName(),
                                            ExceptionUtils.exception2detail(e.getCause()));
                                } catch (Exception e) {
                                    LOG.warn("exception when invoke {}, detail:{}", method.getName(),
                                            ExceptionUtils.exception2detail(e));
                                } finally {
                                    if (null != argsHandler) {
                                        argsHandler.afterInvoke(callArgs);
                                    }
                                }
                            }
                        });
                        return null;
                    }
                });
    }
}
