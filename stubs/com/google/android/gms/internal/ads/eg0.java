// Stand-in for an obfuscated class of the mobile-ads SDK: a future that c(value) completes and
// e(error) fails; CompletableFuture does the work.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public class eg0 extends CompletableFuture<Object> {
    public boolean c(Object value) {
        return complete(value);
    }

    public boolean e(Throwable error) {
        return completeExceptionally(error);
    }
}
