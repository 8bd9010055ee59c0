// Stand-in for an obfuscated class of the mobile-ads SDK: a request (method, URL, error listener).
// l parses a network response into a result, s delivers it, and deliverError hands an error to
// the error listener.
package com.google.android.gms.internal.ads;

public abstract class wa {
    private final int method;
    private final String url;
    private final ya errorListener;

    public wa(int method, String url, ya errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    protected abstract ab l(sa response);

    protected abstract void s(Object response);

    public final void deliverError(db error) {
        errorListener.a(error);
    }
}
