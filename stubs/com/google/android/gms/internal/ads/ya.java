// Stand-in for an obfuscated interface of the mobile-ads SDK: a request's error listener.
package com.google.android.gms.internal.ads;

public interface ya {
    void a(db error);
}
