/*
 * Adapts Volley's success callback to eg0 by passing each response object to the inherited c
 * method.
 */
package app.net;

import com.android.volley.Response;
import com.google.android.gms.internal.ads.eg0;

final class ResponseCallback extends eg0 implements Response.Listener<Object> {
    ResponseCallback(ResponseHolder holder) {
    }

    @Override // Response.Listener
    public final void onResponse(Object response) {
        super.c(response);
    }
}
