/*
 * Forwards Messages from a secondary process to a bound service in the app's own package over a
 * Messenger. The constructor starts the bind at once. Until onServiceConnected delivers the
 * binder, sendMsg converts each message and queues it, and on connection the queue is flushed in
 * order. prepareMsg moves each outgoing message's obj into a Bundle so it can cross the process
 * boundary. A disconnect clears the messenger and the queue, so later sends queue again until the
 * binding reconnects.
 */
package com.netease.mobidroid.multiprocess;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.NonNull;

import com.netease.mobidroid.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MultiProcessClient {
    private Context mContext;
    /**
     * Already-converted messages waiting for a connection. On disconnect it is replaced with an
     * empty list, which discards anything still queued.
     */
    private List<Message> mCacheMsgList;
    private ServiceConnection mConnection;
    private Messenger mServiceMessenger;
    private boolean mIsConnected;

    public MultiProcessClient(@NonNull Context context) {
        mContext = context;
        init();
        bindService();
    }

    private void bindService() {
        LogUtil.e("MultiProcess", "bindService: ");
        LogUtil.e("MultiProcess", "package name: " + mContext.getPackageName());
        Intent intent = new Intent();
        intent.setPackage(mContext.getPackageName());
        // The service is found by this action, and setPackage limits the match to a service in the
        // caller's own package.
        intent.setAction("com.netease.mobidroid.multiprocess");
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void handleCacheList() {
        if (!mCacheMsgList.isEmpty()) {
            for (Message msg : mCacheMsgList) {
                LogUtil.e("MultiProcess", "handleCacheList: ");
                // mIsConnected is already true here, so each message goes straight to the service
                // rather than back into this list while it is being iterated.
                sendMsg(msg);
            }
            mCacheMsgList.clear();
        }
    }

    private void init() {
        mCacheMsgList = new ArrayList<>();
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                LogUtil.e("MultiProcess", "onServiceConnected");
                mIsConnected = true;
                mServiceMessenger = new Messenger(iBinder);
                handleCacheList();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                LogUtil.e("MultiProcess", "onServiceDisconnected");
                mIsConnected = false;
                mServiceMessenger = null;
                mCacheMsgList = new ArrayList<>();
            }
        };
    }

    private Message prepareMsg(Message sourceMsg) {
        // obtain copies what, arg1, arg2 and data. obj is cleared because an arbitrary object
        // cannot be sent through a cross-process Messenger.
        Message msg = Message.obtain(sourceMsg);
        msg.obj = null;
        if (sourceMsg.obj != null) {
            Bundle bundle = new Bundle();

            if(sourceMsg.obj instanceof Serializable) {
                Serializable serializable = (Serializable) sourceMsg.obj;
                bundle.putSerializable("msg", serializable);
            } else if(sourceMsg.obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) sourceMsg.obj;
                bundle.putSerializable("msg",new StringBuilder().append("$json$").append(jsonObject.toString()).toString());
            }

            msg.setData(bundle);
        }
        return msg;
    }

    public void sendMsg(@NonNull Message sourceMsg) {
        try {
            if (!mIsConnected || mServiceMessenger == null) {
                LogUtil.e("MultiProcess", "add msg");
                mCacheMsgList.add(prepareMsg(sourceMsg));
            } else {
                LogUtil.e("MultiProcess", "send to main process type: " + sourceMsg.what);
                mServiceMessenger.send(prepareMsg(sourceMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
