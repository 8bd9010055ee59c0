// Stand-in for an obfuscated class of the mobile-ads SDK: the error of a request.
package com.google.android.gms.internal.ads;

public class db extends Exception {
    public db(String message) {
        super(message);
    }
}
