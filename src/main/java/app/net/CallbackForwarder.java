package app.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.internal.ads.eg0;

final class CallbackForwarder implements Response.ErrorListener {
    final eg0 delegate;

    CallbackForwarder(eg0 delegate) {
        this.delegate = delegate;
    }

    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        // Forwards every error unchanged to the delegate's e method.
        this.delegate.e(error);
    }
}
