package com.netease.android.flamingo.mail.data.model.post

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * Only flags is taken by the constructor; the other fields are nullable vars set afterwards.
 */
data class Attrs(
    val flags: Operation?
) : BaseModel {

    // return to server
    /**
     * 延期递送时间
     */
    @SerializedName("defer")
    var defer: String? = null
    /**
     * 邮件定时发送后，是否发送定时发送结果通知
     * true为发送，false为不发送
     */
    @SerializedName("deferNotice")
    var deferNotice: Boolean? = null
    /**
     * The property is folderId, but the key is "fid", as the examples below show.
     */
    @SerializedName("fid")
    var folderId: Int? = null

    /**
     * 经典模式/智能模式发送，
     * 不能和 Operation 中的 Preferred 同时存在
     */
    @SerializedName("preferred")
    var preferred: Int? = null

    /**
     * flag 等于 Operation 中的 flags 中的 flag，
     * Operation中的 flags 中的 flag 使用者设定好以后，
     * 读取标记的时候请读取这个值
     *
     * receive 时必填，compose 时生成此值时，redFlag 和 Operation 的 flag 需要保持一致，记住这个规则
     */
    @SerializedName("label0")
    var redFlag: Boolean? = null

    /**
     * network params
     *  eg. json:
     *  {
     *      "attrs": {
     *          "fid": 5,
     *          "preferred": 1,
     *          "flags": {
     *              "flag": true,
     *              "priority": 1
     *          }
     *      }
     *  }
     *
     *  {
     *      "attrs": {
     *          "fid": 5,
     *          "flags": {
     *              "seen": true
     *          }
     *      }
     *  }
     */
}
