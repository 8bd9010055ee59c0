// Stand-in for an obfuscated class of the mobile-ads SDK: a parsed result with its cache entry.
package com.google.android.gms.internal.ads;

public class ab {
    public final Object result;
    public final sb cacheEntry;

    private ab(Object result, sb cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    public static ab b(Object result, sb cacheEntry) {
        return new ab(result, cacheEntry);
    }
}
