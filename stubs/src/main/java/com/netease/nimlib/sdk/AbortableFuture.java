// Stand-in for the IM SDK's AbortableFuture: a service call result that can be cancelled.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
