/*
 * Tracks the SDK's login data sync status, passes each status to registered observers, and sends a
 * completion signal if the SDK reports none within 30 seconds. Each status from the SDK goes
 * through notify. On BEGIN_SYNC, notify starts a main-thread timeout that sends SYNC_COMPLETED
 * itself. On SYNC_COMPLETED, it cancels that timeout and records the current account as synced, in
 * a set that is persisted for isFirstTimeSync.
 */
package com.netease.android.flamingo.im.uikit.api.model.main

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.netease.android.core.util.mmkv.config.KVObject
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus

object LoginSyncDataStatusObserver {

    private const val TIME_OUT_SECONDS = 30

    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

    private const val TAG = "LoginSyncDataStatusObserver"

    /**
     * 超时后是否已经主动通知过同步完成
     */
    private var alreadyNotifiedCompleteByTimeout = false


    /**
     * 如果数据迁移超时，通知UI层消息数据迁移完毕
     */
    private var timeoutRunnable = Runnable {
        // The flag is still false at this point, so this synthetic completion reaches observers
        // and records the account; setting it afterwards makes notify drop the next status.
        notify(LoginSyncStatus.SYNC_COMPLETED)
        alreadyNotifiedCompleteByTimeout = true
    }

    /**
     * 保存当前已经登录的账号，用于检测是不是第一次同步
     */
    private val kvSyncedAccount = KVObject("IM_KEYS_LOGINED_ACCOUNT", HashSet<String>())

    /**
     * In-memory copy of the persisted accounts; when it is empty, it is treated as not yet loaded.
     */
    private val syncedAccountSet = HashSet<String>()

    private var syncStatus = LoginSyncStatus.NO_BEGIN

    private val observers: HashSet<Observer<LoginSyncStatus>> = HashSet()

    /**
     * 注册数据同步状态
     */
    fun init(register: Boolean) {
        NIMClient.getService(AuthServiceObserver::class.java).observeLoginSyncDataStatus({ status ->
            syncStatus = status
            Log.d(TAG, "data syncStatus change: $syncStatus")

            notify(status)
        }, register)

        NIMClient.getService(AuthServiceObserver::class.java).observeLoginSyncTeamMembersCompleteResult({
        }, register)

    }

    private fun notify(status: LoginSyncStatus) {

        if (status == LoginSyncStatus.BEGIN_SYNC) {
            // Cleared before the drop check, so a new sync round is not dropped because of an
            // earlier timeout.
            alreadyNotifiedCompleteByTimeout = false
        }


        //如果已经被回调、或者被提前同步完成
        if (alreadyNotifiedCompleteByTimeout) {
            // Drops one event, for example the SDK's own SYNC_COMPLETED arriving after the
            // 30-second timeout has already fired.
            alreadyNotifiedCompleteByTimeout = false
            return
        }

        if (status == LoginSyncStatus.BEGIN_SYNC) {
            // 启动同步数据超时
            uiHandler.removeCallbacks(timeoutRunnable)
            // 30 * 1000L is 30000 ms; removing first leaves at most one timeout pending.
            uiHandler.postDelayed(timeoutRunnable, TIME_OUT_SECONDS * 1000L)
        }

        if (status == LoginSyncStatus.SYNC_COMPLETED) {
            uiHandler.removeCallbacks(timeoutRunnable)
            recordSyncAccount()
        }

        observers.forEach { v -> v.onEvent(status) }
    }


    /**
     * 记录已同步消息的账号
     */
    private fun recordSyncAccount() {
        if (syncedAccountSet.isEmpty()) {
            syncedAccountSet.addAll(kvSyncedAccount.get())
        }
        // Only a non-empty id is added, and the whole set is then written back.
        if (!syncedAccountSet.contains(IMAccountManager.yunxinId)) {
            val yunxinId = IMAccountManager.yunxinId ?: ""
            if (yunxinId.isNotEmpty()){
                syncedAccountSet.add(yunxinId)
                kvSyncedAccount.put(syncedAccountSet)
            }
        }
    }

    fun isFirstTimeSync(): Boolean {
        if (syncedAccountSet.isEmpty()) {
            syncedAccountSet.addAll(kvSyncedAccount.get())
        }

        return IMAccountManager.yunxinId?.let {
            !syncedAccountSet.contains(it)
        } ?: false
    }

    fun registerSyncDataCompleteObserver(observer: Observer<LoginSyncStatus>, register: Boolean) {
        // A late registrant is called once at once and is not stored, so it receives no later
        // events.
        if (register && syncStatus == LoginSyncStatus.SYNC_COMPLETED) {
            observer.onEvent(LoginSyncStatus.SYNC_COMPLETED)
            return
        }
        if (register) {
            observers.add(observer)
        } else {
            observers.remove(observer)
        }
    }

    fun reset(){
        // Only the status is reset; the synced set, the flag and any pending timeout stay as they
        // are.
        syncStatus = LoginSyncStatus.NO_BEGIN
    }
}
