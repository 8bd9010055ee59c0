/*
 * Runs a Volley GET request that hands the raw NetworkResponse to an eg0 listener, and errors
 * reach that same listener through CallbackForwarder. A kf0 helper gets the URL and method when
 * the request is built, and the response details at delivery, before the listener's c method is
 * called.
 */
package app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.gms.internal.ads.eg0;
import com.google.android.gms.internal.ads.kf0;

import java.util.Map;

public final class HttpGetRequest extends Request<NetworkResponse> {
    private final eg0 listener;
    private final kf0 requestHelper;

    public HttpGetRequest(String url, Map map, eg0 listener) {
        // Wrapping the listener lets it receive the error callback too.
        super(Method.GET, url, new CallbackForwarder(listener));
        this.listener = listener;
        this.requestHelper = new kf0(null);
        this.requestHelper.d(url, "GET", null, null);
    }

    @Override // Request
    protected final Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response passes through unchanged, and only its headers shape the cache entry.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override // Request
    protected final void deliverResponse(NetworkResponse response) {
        this.requestHelper.f(response.headers, response.statusCode);
        if (kf0.k() && response.data != null) {
            this.requestHelper.h(response.data);
        }
        this.listener.c(response);
    }
}
