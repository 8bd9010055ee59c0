package app.net;

import com.google.android.gms.internal.ads.db;
import com.google.android.gms.internal.ads.eg0;
import com.google.android.gms.internal.ads.ya;

final class CallbackForwarder implements ya {
    final eg0 delegate;

    CallbackForwarder(eg0 delegate) {
        this.delegate = delegate;
    }

    @Override // ya
    public final void a(db dbVar) {
        // Forwards every db value unchanged to the delegate's e method.
        this.delegate.e(dbVar);
    }
}
