/*
 * Keeps the server-side push binding of accounts in step with the accounts held locally, and
 * registers or unregisters the device push token. checkAndRefreshBindStatus fetches the remote
 * bind list under the stored ctag. When the returned ctag differs, it diffs that list against the
 * uid map from the delegate, then sends bind and unbind requests as separate high-priority async
 * tasks. The ctag stored in BidaCurrentSharedPrefs is the shared state: a matching ctag ends the
 * check early, and clearing it forces a full comparison. setDelegate must be called before a
 * check, or the check stops at the local map step.
 */
package com.netease.mail.bidapush.utils

import android.text.TextUtils
import android.util.Pair
import com.netease.mail.bidapush.api.BidaPushApiBind
import com.netease.mail.bidapush.api.BidaPushApiInit
import com.netease.mail.bidapush.api.BidaPushApiListBindInfo
import com.netease.mail.bidapush.api.BidaPushApiUnbind
import com.netease.mail.bidapush.api.BidaPushApiUnregister
import com.netease.mail.bidapush.api.BidaPushUidInfo
import com.netease.mail.push.core.async.Async
import com.netease.mail.push.core.async.ITask
import com.netease.mail.push.core.sp.BidaCurrentSharedPrefs
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import org.json.JSONObject
import kotlin.jvm.JvmStatic

class BidaPushAccountBindHelper {

    /**
     * Supplies the local accounts keyed by uid; a null return aborts the refresh.
     */
    interface BidaPushHelperDelegate {
        fun getLocalValidAccountUidInfos(): Map<String, BidaPushUidInfo>?;
    }

    companion object {
        @JvmStatic
        fun registerDevicePush(pushToken: String?) {
            // A null or empty token skips the call entirely, so no task runs and nothing is
            // reported.
            if (!TextUtils.isEmpty(pushToken)) {
                Async.newTask {
                    BidaPushApiInit(pushToken).run()
                }.failListener { e ->
                    BidaPushReceiverEventSender.onException(e)
                }.priority(Async.Priority.High).run()
            }
        }

        @JvmStatic
        fun unregisterDevicePush() {
            Async.newTask {
                BidaPushApiUnregister().run()
            }.failListener { e ->
                BidaPushReceiverEventSender.onException(e)
            }.priority(Async.Priority.High).run()
        }
    }

    /**
     * Holds the pending delayed refresh so that a newer forced refresh can cancel it.
     */
    private var refreshBindStatusInForceTask: ITask? = null
    private var delegate: BidaPushHelperDelegate? = null

    /**
     * Joins uids with commas for log lines, e.g. uids a and b give "a,b"; a null list gives the
     * text "null".
     */
    private fun toUidListToUidString(uidInfos: List<BidaPushUidInfo>?): String {
        if (uidInfos == null) {
            return "null"
        }
        val sb = StringBuilder();
        uidInfos.forEach {
            if (sb.isNotEmpty()) {
                sb.append(",")
                        .append(it.uid)
            } else {
                sb.append(it.uid)
            }
        }
        return sb.toString()
    }

    /**
     * Sends unbind requests for the second list and bind requests for the first list, each as its
     * own task with its own failure handler, so a failed unbind does not stop the bind request
     * from being submitted. A null pair sends nothing, and so does a null or empty list for its
     * own side.
     */
    private fun applyChangedUidInfos(uidInfos: android.util.Pair<List<BidaPushUidInfo>?, List<BidaPushUidInfo>?>?) {
        if (uidInfos == null) {
            return
        }
        if (uidInfos.second?.isNotEmpty() == true) {
            val unbinds = uidInfos.second
            BidaPushReceiverEventSender.i("push unbind start, uid:[" + toUidListToUidString(uidInfos.second) + "]")
            Async.newTask {
                BidaPushApiUnbind(unbinds).run()
            }.failListener { e ->
                BidaPushReceiverEventSender.e("push unbind failed.")
                BidaPushReceiverEventSender.onException(e)
            }.priority(Async.Priority.High).run()
        }

        if (uidInfos.first?.isNotEmpty() == true) {
            val binds = uidInfos.first
            BidaPushReceiverEventSender.i("push bind start, uid:[" + toUidListToUidString(uidInfos.first) + "]")
            Async.newTask {
                BidaPushApiBind(binds).run()
            }.failListener { e ->
                BidaPushReceiverEventSender.e("push bind failed.")
                BidaPushReceiverEventSender.onException(e)
            }.priority(Async.Priority.High).run()
        }
    }

    /**
     * Returns a pair whose first list holds local entries the server lacks, which
     * applyChangedUidInfos binds, and whose second list holds remote entries with no local uid,
     * which it unbinds. Example: local {a,b} and remote [b,c] give first [a] and second [c]. With
     * an empty local map, every remote entry goes to second, so all remote binds are removed.
     */
    private fun calcChangedUidInfos(localUIdInfoMap: Map<String, BidaPushUidInfo>, remoteUidInfos: List<BidaPushUidInfo>):
            android.util.Pair<List<BidaPushUidInfo>?, List<BidaPushUidInfo>?> {
        val unbindList = mutableListOf<BidaPushUidInfo>()
        val bindList = mutableListOf<BidaPushUidInfo>();
        if (localUIdInfoMap.isEmpty()) {
            bindList.addAll(remoteUidInfos)
        } else {
            val uidSet = hashSetOf<String>()
            remoteUidInfos.forEach { remoteUidInfo ->
                if (!localUIdInfoMap.containsKey(remoteUidInfo.uid)) {
                    bindList.add(remoteUidInfo);
                } else {
                    uidSet.add(remoteUidInfo.uid)
                }
            }

            // When this flag is set, every local entry goes into the first list, even ones already
            // bound remotely, so all local accounts are bound again. For example, local {a,b} and
            // remote [b] give first [a,b].
            val rebindAllAccountPush = BidaCurrentSharedPrefs.getInstance().needRebindAllAccountPush()

            localUIdInfoMap.values.forEach {
                if (rebindAllAccountPush || !uidSet.contains(it.getUid())) {
                    unbindList.add(it);
                }
            }
        }

        return android.util.Pair(unbindList, bindList)
    }

    /**
     * Fetches remote bind info for a ctag and gives the callback a pair of the server's new ctag
     * and the parsed uid infos. A response that is not a JSONObject yields null, and a missing
     * uidInfos array yields an empty list. The callback is attached only as the success listener,
     * so failures go to the event sender instead.
     */
    private fun listBindInfos(ctag: String, callback: (android.util.Pair<String, List<BidaPushUidInfo>>?) -> Unit) {
        BidaPushReceiverEventSender.i("list bind info with ctag: " + ctag)

        Async.newTask {
            val response = BidaPushApiListBindInfo(ctag).run()
            if (response is JSONObject) {
                var result = mutableListOf<BidaPushUidInfo>()
                response.optJSONArray("uidInfos")?.let {
                    for (i in 0 until it.length()) {
                        val uidInfo = BidaPushUidInfo.fromJsonObject(it.getJSONObject(i))
                        result.add(uidInfo)
                    }
                }
                // getString throws when ctag is absent, unlike the optional uidInfos lookup above.
                val newCTag = response.getString("ctag")
                return@newTask android.util.Pair<String, List<BidaPushUidInfo>>(newCTag, result);
            } else {
                return@newTask null;
            }
        }.failListener {
            BidaPushReceiverEventSender.onException(it)
        }.successListener {
            callback.invoke(it)
        }.priority(Async.Priority.High).run()
    }

    /**
     * Clears the stored ctag so the next check compares against an empty one and, unless the
     * server returns an empty ctag, runs the full diff. It then cancels an earlier refresh that
     * has not finished and schedules a check 1000 ms later, so several calls within that second
     * end in one check.
     */
    fun asyncRefreshBindStatusInForce() {
        val currentSharedPrefs = BidaCurrentSharedPrefs.getInstance()
        currentSharedPrefs.setPushRegisterCTag("");

        refreshBindStatusInForceTask?.let {
            if (it.status != ITask.Status.FINISHED) {
                it.cancel(true)
            }
        }

        //延迟1s再刷新，收敛该行为
        refreshBindStatusInForceTask = Async.newTask {
            checkAndRefreshBindStatus()
            true
        }.runDelayed(1000);
    }

    /**
     * If the stored ctag matches the server's, nothing changes. Otherwise the stored ctag is
     * updated only when the diff is empty. After bind or unbind requests it keeps its old value,
     * so a later check will list and diff again.
     */
    fun checkAndRefreshBindStatus() {
        val currentSharedPrefs = BidaCurrentSharedPrefs.getInstance()

        var currentCTag = currentSharedPrefs.pushRegisterCTag;

        listBindInfos(currentCTag) {
            if (it == null) {
                BidaPushReceiverEventSender.e("check and refresh bind status failed, cause of list bind info failed.")
                return@listBindInfos
            }

            if (currentCTag.equals(it.first)) {
                BidaPushReceiverEventSender.i("check and refresh bind status success, ctag is equal.")
                return@listBindInfos
            } else {
                val localUidInfoMap = delegate?.getLocalValidAccountUidInfos()
                if (localUidInfoMap == null) {
                    BidaPushReceiverEventSender.e("check and refresh bind status failed, cause of local uid info map is null.")
                    return@listBindInfos
                }
                val changedUidInfos = calcChangedUidInfos(localUidInfoMap, it.second)

                // Both lists come from calcChangedUidInfos, which always builds non-null lists, so
                // these assertions hold.
                if (changedUidInfos.first!!.isEmpty() && changedUidInfos.second!!.isEmpty()) {
                    //没有改变uid信息， 更新一下本地存储的ctag就好
                    BidaCurrentSharedPrefs.getInstance().setPushRegisterCTag(it.first)
                    BidaPushReceiverEventSender.i("have no changed uid info, update ctag: " + it.first)
                } else {
                    applyChangedUidInfos(changedUidInfos)
                }
            }
        }
    }

    /**
     * Lists remote binds with an empty ctag and unbinds every returned uid by placing them in the
     * second slot; the null first slot means nothing is bound.
     */
    fun asyncUnregisterAll() {
        listBindInfos("") {
            if (it == null) {
                BidaPushReceiverEventSender.e("unregister all bind status failed, cause of list bind info failed.")
                return@listBindInfos
            }

            if (it.second?.isEmpty() == false) {
                applyChangedUidInfos(android.util.Pair<List<BidaPushUidInfo>?, List<BidaPushUidInfo>?>(null, it.second))
            } else {
                BidaPushReceiverEventSender.i("unregister all bind status done, remote binds is empty.")
            }
        }
    }

    /**
     * Passing null detaches the delegate, after which checks stop at the local map step.
     */
    fun setDelegate(delegate: BidaPushHelperDelegate?) {
        this.delegate = delegate;
    }
}
