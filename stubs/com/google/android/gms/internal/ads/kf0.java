// Stand-in for an obfuscated class of the mobile-ads SDK: the log of one request, written to
// logcat under its tag; bodies are logged only when k() says verbose logging is on.
package com.google.android.gms.internal.ads;

import android.util.Log;

import java.util.Map;

public class kf0 {
    private static final String TAG = "AdsRequestLog";
    private final String requestId;

    public kf0(String requestId) {
        this.requestId = requestId == null ? "" : requestId;
    }

    public static boolean k() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    public void d(String url, String method, Map<String, String> headers, byte[] body) {
        Log.d(TAG, requestId + " " + method + " " + url + " headers=" + headers
                + " body=" + (body == null ? 0 : body.length));
    }

    public void f(Map<String, String> headers, int statusCode) {
        Log.d(TAG, requestId + " response " + statusCode + " headers=" + headers);
    }

    public void h(byte[] body) {
        Log.v(TAG, requestId + " body " + new String(body));
    }
}
