// Stand-in for an obfuscated class of the mobile-ads SDK: a network response
// (a: the status code, b: the body, c: the headers).
package com.google.android.gms.internal.ads;

import java.util.Map;

public class sa {
    public final int a;
    public final byte[] b;
    public final Map<String, String> c;

    public sa(int statusCode, byte[] body, Map<String, String> headers) {
        this.a = statusCode;
        this.b = body;
        this.c = headers;
    }
}
