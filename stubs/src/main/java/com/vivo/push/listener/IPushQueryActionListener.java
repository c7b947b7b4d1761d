// Stand-in for the vivo push SDK's IPushQueryActionListener: the answer to a register id query.
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer code);
}
