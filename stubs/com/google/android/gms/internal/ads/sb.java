// Stand-in for an obfuscated class of the mobile-ads SDK: the cache entry of a response, its body
// and headers with the ETag that a later request can revalidate with.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Map;

public class sb {
    public final byte[] data;
    public final String etag;
    public final Map<String, String> headers;

    private sb(byte[] data, String etag, Map<String, String> headers) {
        this.data = data;
        this.etag = etag;
        this.headers = headers;
    }

    public static sb b(sa response) {
        Map<String, String> headers = response.c == null ? Collections.emptyMap() : response.c;
        return new sb(response.b, headers.get("ETag"), headers);
    }
}
