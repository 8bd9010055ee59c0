package app.net;

import com.google.android.gms.internal.ads.ab;
import com.google.android.gms.internal.ads.eg0;
import com.google.android.gms.internal.ads.kf0;
import com.google.android.gms.internal.ads.sa;
import com.google.android.gms.internal.ads.sb;
import com.google.android.gms.internal.ads.wa;

import java.util.Map;

public final class HttpGetRequest extends wa {
    private final eg0 listener;
    private final kf0 requestHelper;

    public HttpGetRequest(String url, Map map, eg0 listener) {
        // Wrapping the listener lets it receive the ya callback too.
        super(0, url, new CallbackForwarder(listener));
        this.listener = listener;
        this.requestHelper = new kf0(null);
        this.requestHelper.d(url, "GET", null, null);
    }

    @Override // wa
    protected final ab l(sa response) {
        return ab.b(response, sb.b(response));
    }

    @Override // wa
    protected final void s(Object obj) {
        sa response = (sa) obj;
        this.requestHelper.f(response.c, response.a);
        kf0 helper = this.requestHelper;
        byte[] responseBody = response.b;
        // The body goes to h only when kf0.k() is true and a body exists.
        if (kf0.k() && responseBody != null) {
            helper.h(responseBody);
        }
        // The listener is called only after the helper has recorded the response.
        this.listener.c(response);
    }
}
