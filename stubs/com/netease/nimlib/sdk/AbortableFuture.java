package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's AbortableFuture: an InvocationFuture whose callback can be
 * dropped before it runs.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
