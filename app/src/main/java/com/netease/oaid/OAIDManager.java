/*
 * Obtains the device OAID once per process and shares it between direct and callback callers.
 * getOAID answers from the in-memory value, then from SharedPreferences, and only when both are
 * empty starts getOaidFromApi. That method queues the callback, submits one GetTask to a
 * one-thread executor with this manager as updater, and posts a main-looper timeout; whichever of
 * OnIdsAvalid or the timeout runs first sets afterInit and drains the queue. afterInit and toReq
 * only go from false to true, so later requests are answered from mOAID at once and the API is
 * asked at most once.
 */
package com.netease.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.netease.oaid.helpers.DevicesIDsHelper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 获取设备oaid
 */
public class OAIDManager implements DevicesIDsHelper.AppIdsUpdater {
    private static final String TAG = "OAID_SERVICE";
    private DevicesIDsHelper mDevicesIDsHelper;
    /**
     * Milliseconds before queued callbacks are released with an empty string; read only when the
     * single request starts, so 5000 means 5 seconds unless setTimeout runs first.
     */
    private long timeout = 5000;

    public class GetTask implements Runnable {
        private Context mContext;
        private DevicesIDsHelper.AppIdsUpdater callback;

        public GetTask(Context context, DevicesIDsHelper.AppIdsUpdater callback) {
            this.mContext = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (mContext == null) return;
            try {
                mDevicesIDsHelper = new DevicesIDsHelper(callback);
                // If getOAID throws before reporting, the exception is only printed and queued
                // callbacks are released by the timeout alone.
                mDevicesIDsHelper.getOAID(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final String OAID_CONFID = "oaid_confid";
    private static final String OAID_KEY = "oaid_key";
    private static final Object lock = new Object();
    private volatile String mOAID;
    private volatile SharedPreferences mPreferences;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds null entries, which getOAID queues; loops run over a snapshot, so adds and removes
     * during a drain do not throw ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<OAIDCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private volatile boolean toReq = false;
    private volatile boolean afterInit = false;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    @Override
    public void OnIdsAvalid(@NonNull String s) {
        Log.i(TAG,"OnIdsAvalid     Api获取 oaid: "+s + " Thread"+Thread.currentThread());
        // An empty result falls back to the stored value, and leaves mOAID unchanged if
        // preferences were never opened.
        if (!TextUtils.isEmpty(s)) {
            mOAID = s;
            if (mPreferences != null ) {
                mPreferences.edit().putString(OAID_KEY, s).apply();
            }
        }else {
            if (mPreferences != null ){
                mOAID = mPreferences.getString(OAID_KEY, "");
                Log.i(TAG,"OnIdsAvalid     Api获取 oaid无效  Sp获取OAID  "+mOAID);
            }
        }

        // Set before notifying, so a callback queued after the loop starts is notified by its caller.
        afterInit = true;
        for(OAIDCallback callback : mCallbacks){
            // Whoever removes a callback notifies it, so each queued callback is called once.
            if (mCallbacks.remove(callback) && callback != null){
                Log.i(TAG,"OnIdsAvalid     callback 回调"+mOAID);
                callback.onGetOaid(mOAID);
            }
        }
        Log.i(TAG,"OnIdsAvalid    API获取  回调结束");
    }


    /**
     * The JVM initializes Holder on the first ins() call, creating exactly one manager lazily.
     */
    public static class Holder {
        private static final OAIDManager INS = new OAIDManager();

        private Holder() {
        }
    }

    public static OAIDManager ins() {
        return Holder.INS;
    }

    /**
     * Returns at once: on a first call with nothing stored it returns an empty string, and the API
     * result shows only on a later call. context must be non-null while preferences are still
     * unopened.
     */
    public String getOAID(Context context) {
        if (!TextUtils.isEmpty(mOAID)) {
            Log.i(TAG,"getOAID（） oaid有缓存  : "+mOAID+" Thread: "+Thread.currentThread());
            return mOAID;
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(OAID_CONFID, Context.MODE_PRIVATE);
        }
        mOAID = mPreferences.getString(OAID_KEY, "");
        Log.i(TAG,"getOAID（） Sp 获取OAID : "+mOAID);
        if (TextUtils.isEmpty(mOAID)) {
            Log.i(TAG,"getOAID（） 缓存没拿到有效OAID   请求API获取: ");
            getOaidFromApi(context, null);
        }
        return mOAID;
    }

    public void getOaidFromApi(Context context, OAIDCallback callback) {
        if (context == null) {
            return;
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(OAID_CONFID, Context.MODE_PRIVATE);
        }
        Log.i(TAG,"getOaidFromApi（）, Thread: "+Thread.currentThread());
        if (afterInit) {
            Log.i(TAG,"getOaidFromApi（）, 已经请求过API  直接返回缓存  OAID :  " + mOAID);
            if (callback != null) {
                callback.onGetOaid(mOAID);
            }
            return;
        }

        mCallbacks.add(callback);
        // A result or timeout that came while this callback was queued may have missed it.
        if (afterInit && mCallbacks.remove(callback)) {
            if (callback != null) {
                callback.onGetOaid(mOAID);
            }
            return;
        }
        // Double-checked so concurrent first callers submit one task and one timeout; toReq is
        // never reset, so a timed-out request is not retried.
        if (!toReq) {
            synchronized (lock) {
                if (!toReq) {
                    toReq = true;
                    Log.i(TAG,"getOaidFromApi（）, 开启新线程 请求API");
                    executorService.submit(new GetTask(context, this));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!afterInit) {
                                afterInit = true;
                                // Every queued callback gets the empty timeout value once.
                                for (OAIDCallback queued : mCallbacks) {
                                    if (mCallbacks.remove(queued) && queued != null) {
                                        // The literal empty string is sent even if mOAID holds a
                                        // stored value, while later callers get mOAID; a result
                                        // arriving after the timeout updates mOAID and preferences
                                        // but notifies no earlier queued callback.
                                        queued.onGetOaid("");
                                    }
                                }
                                Log.i(TAG, "getOaidFromApi（）, 请求超时");
                            }
                        }
                    }, timeout);
                }
            }
        }
    }
    /**
     * Takes effect only if called before the first request posts its timeout, since the delay is
     * fixed at that moment.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
