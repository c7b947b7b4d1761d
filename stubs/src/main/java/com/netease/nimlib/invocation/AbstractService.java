// Stand-in for the IM SDK's internal AbstractService: a service implementation; getTransaction() is the call in progress.
package com.netease.nimlib.invocation;

public abstract class AbstractService {
    static final ThreadLocal<Transaction> CURRENT = new ThreadLocal<>();

    protected Transaction getTransaction() {
        return CURRENT.get();
    }
}
