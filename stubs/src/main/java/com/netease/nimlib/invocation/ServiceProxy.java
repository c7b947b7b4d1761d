// Stand-in for the IM SDK's invocation framework: the app gets a service interface whose every call runs the
// implementation inside its own transaction; a call that returns an InvocationFuture gets the one that transaction's
// reply completes (or the exception, if the implementation threw).
package com.netease.nimlib.invocation;

import com.netease.nimlib.sdk.InvocationFuture;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class ServiceProxy {
    private ServiceProxy() {
    }

    public static Object create(Class<?> api, AbstractService impl) {
        return Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(impl, args);
            }
            boolean future = InvocationFuture.class.isAssignableFrom(method.getReturnType());
            Transaction transaction = new Transaction();
            Transaction outer = AbstractService.CURRENT.get();
            AbstractService.CURRENT.set(transaction);
            try {
                Object result = method.invoke(impl, args);
                return future && result == null ? transaction.future() : result;
            } catch (InvocationTargetException e) {
                if (!future) {
                    throw e.getCause();
                }
                transaction.fail(e.getCause());
                return transaction.future();
            } finally {
                AbstractService.CURRENT.set(outer);
            }
        });
    }
}
