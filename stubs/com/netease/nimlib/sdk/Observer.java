package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM SDK's Observer: the callback that the SDK's observe* registrations
 * take. Events are delivered on the main thread by the in-process IM stand-in (see ImServer).
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
