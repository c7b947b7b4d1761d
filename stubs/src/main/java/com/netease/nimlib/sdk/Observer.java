// Stand-in for the IM SDK's Observer: receives the events a *ServiceObserve registration asks for.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
