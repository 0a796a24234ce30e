// Stand-in for the org.jocean rosa library (not served anywhere): written from this project's callers.
package org.jocean.rosa.impl;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import org.jocean.event.api.EventReceiverSource;
import org.jocean.idiom.pool.BytesPool;
import org.jocean.rosa.api.BusinessServerAgent;
import org.jocean.rosa.api.SignalReactor;
import org.jocean.rosa.api.SignalTransaction;
import org.jocean.rosa.api.TransactionPolicy;
import org.jocean.transportclient.http.HttpStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.alibaba.fastjson.JSON;

/**
 * Request bean -> URL -> HTTP GET on the source's loop -> JSON -> response bean. The reactor is
 * called on that loop.
 */
public class BusinessServerImpl implements BusinessServerAgent {
    private static final Logger LOG = LoggerFactory.getLogger(BusinessServerImpl.class);

    private final BytesPool _bytesPool;
    private final HttpStack _http;
    private final EventReceiverSource _source;
    private final Map<Class<?>, String> _baseUrls = new ConcurrentHashMap<Class<?>, String>();

    public BusinessServerImpl(final BytesPool bytesPool, final HttpStack http, final EventReceiverSource source) {
        _bytesPool = bytesPool;
        _http = http;
        _source = source;
    }

    public void registerRequestType(final Class<?> requestType, final String baseUrl) {
        _baseUrls.put(requestType, baseUrl);
    }

    @Override
    public SignalTransaction createSignalTransaction() {
        return new SignalTransaction() {
            private volatile boolean _detached = false;

            @Override
            public void detach() {
                _detached = true;
            }

            @Override
            public <RESP> void start(final Object request, final Class<RESP> responseType,
                    final SignalReactor<RESP> reactor, final TransactionPolicy policy) {
                _source.exectionLoop().submit(new Runnable() {
                    @Override
                    public void run() {
                        RESP response = null;
                        int failure = SignalReactor.FAILURE_UNKNOWN_REQUEST;
                        final String baseUrl = _baseUrls.get(request.getClass());
                        if (null != baseUrl) {
                            try {
                                failure = SignalReactor.FAILURE_NETWORK;
                                final byte[] body = _http.get(buildUri(baseUrl, request), _bytesPool, null);
                                failure = SignalReactor.FAILURE_BAD_CONTENT;
                                response = JSON.parseObject(new String(body, StandardCharsets.UTF_8), responseType);
                            } catch (Exception e) {
                                LOG.warn("request {} failed, detail:{}", request, e.toString());
                            }
                        }
                        if (_detached) {
                            return;
                        }
                        try {
                            if (null != response) {
                                reactor.onResponseReceived(response);
                            } else {
                                reactor.onTransactionFailure(failure);
                            }
                        } catch (Exception e) {
                            LOG.warn("reactor failed, detail:{}", e.toString());
                        }
                    }
                });
            }
        };
    }

    /**
     * baseUrl + the type's @Path template, each {name} filled from the @PathParam field or
     * no-argument method, then the non-null @QueryParam fields, inherited ones too, as the query.
     */
    public static URI buildUri(final String baseUrl, final Object request) throws Exception {
        final Path path = request.getClass().getAnnotation(Path.class);
        String url = baseUrl + (null != path ? path.value() : "");
        final StringBuilder query = new StringBuilder();
        for (Class<?> cls = request.getClass(); Object.class != cls; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                url = fillPathParam(url, field, request);
                final QueryParam param = field.getAnnotation(QueryParam.class);
                final Object value = null != param ? valueOf(field, request) : null;
                if (null != value) {
                    query.append(query.length() == 0 ? '?' : '&').append(param.value()).append('=')
                            .append(URLEncoder.encode(value.toString(), "UTF-8"));
                }
            }
            for (Method method : cls.getDeclaredMethods()) {
                if (method.getParameterTypes().length == 0) {
                    url = fillPathParam(url, method, request);
                }
            }
        }
        return new URI(url + query);
    }

    private static String fillPathParam(final String url, final AccessibleObject member, final Object request)
            throws Exception {
        final PathParam param = member.getAnnotation(PathParam.class);
        if (null == param) {
            return url;
        }
        final Object value = valueOf(member, request);
        return url.replace("{" + param.value() + "}", null != value ? value.toString() : "");
    }

    private static Object valueOf(final AccessibleObject member, final Object request) throws Exception {
        member.setAccessible(true);
        return member instanceof Field ? ((Field) member).get(request) : ((Method) member).invoke(request);
    }
}
