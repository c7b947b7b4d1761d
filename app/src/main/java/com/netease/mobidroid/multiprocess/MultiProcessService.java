/*
 * Receives messages sent by MultiProcessClient in other processes and re-posts them to DATracker's
 * session handler in this process. onCreate starts a HandlerThread whose Looper backs
 * ServiceHandler, and onBind returns the Messenger that wraps that handler. Each incoming message
 * is copied, its "msg" bundle entry is turned back into obj, and the copy is sent on. onDestroy
 * quits the Looper.
 */
package com.netease.mobidroid.multiprocess;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.netease.mobidroid.DATracker;
import com.netease.mobidroid.utils.LogUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiProcessService extends Service {
    private volatile ServiceHandler mServiceHandler;
    private volatile Looper mServiceLooper;

    private Messenger mMessenger;
    private Handler mSessionHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("MultiProcess", "MultiProcessService: onCreate");

        HandlerThread thread = new HandlerThread("ServiceHandler: " + this);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

        mMessenger = new Messenger(mServiceHandler);

        // Fetched once at creation; every forwarded message goes to this handler.
        mSessionHandler = DATracker.getInstance().getSessionHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mServiceLooper.quit();

        LogUtil.e("MultiProcess", "MultiProcessService: onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    public class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        private Message handleMsg(Message message) {
            Bundle data = message.getData();
            // Without the app's class loader, the bundle could not rebuild Serializable classes
            // that belong to the app.
            data.setClassLoader(getClass().getClassLoader());
            Serializable serializable = data.getSerializable("msg");
            // obj is only filled when the bundle carries a "msg" entry. Non-String values are used
            // as they are.
            if (message.obj == null && serializable != null) {
                if (serializable instanceof String) {
                    handleString(message, serializable);
                } else {
                    message.obj = serializable;
                }
            }

            LogUtil.e("MultiProcess", new StringBuilder().append("Got message from sub process: ").append(message.what).toString());

            return message;
        }

        private void handleString(Message message, Serializable serializable) {
            String serStr = (String) serializable;

            if (serStr.startsWith("$json$")) {
                serStr = serStr.replace("$json$", "");
                try {
                    JSONObject jsonObject = new JSONObject(serStr);
                    message.obj = jsonObject;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            } else {
                message.obj = serStr;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // The Looper recycles the incoming message once handleMessage returns, so a copy is
            // what gets forwarded.
            Message message = Message.obtain(msg);
            mSessionHandler.sendMessage(handleMsg(message));

        }
    }

}
