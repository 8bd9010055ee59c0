// Stand-in for an obfuscated class of the mobile-ads SDK: a request. There is no request queue
// here to send it, so only its error listener is kept. l parses a network response into a
// result, s delivers it, and deliverError hands an error to the error listener.
package com.google.android.gms.internal.ads;

public abstract class wa {
    private final ya errorListener;

    public wa(int method, String url, ya errorListener) {
        this.errorListener = errorListener;
    }

    protected abstract ab l(sa response);

    protected abstract void s(Object response);

    public final void deliverError(db error) {
        errorListener.a(error);
    }
}
