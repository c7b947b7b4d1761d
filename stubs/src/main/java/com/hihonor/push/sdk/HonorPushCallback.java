// Stand-in for the Honor push SDK's HonorPushCallback: result of a push client call.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
