// Stand-in for an obfuscated interface of the mobile-ads SDK: a request's response listener.
package com.google.android.gms.internal.ads;

public interface za {
    void a(Object response);
}
