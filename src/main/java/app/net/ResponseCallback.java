package app.net;

import com.google.android.gms.internal.ads.eg0;
import com.google.android.gms.internal.ads.za;

final class ResponseCallback extends eg0 implements za {
    ResponseCallback(ResponseHolder holder) {
    }

    @Override // za
    public final void a(Object obj) {
        // Passes the received object unchanged to the inherited c method.
        super.c(obj);
    }
}
