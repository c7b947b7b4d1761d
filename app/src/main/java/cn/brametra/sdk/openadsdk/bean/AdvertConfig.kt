/*
 * Serializable pair of second counts for screen switching, both zero by default.
 */
package cn.brametra.sdk.openadsdk.bean

import java.io.Serializable

class AdvertConfig : Serializable {
    // 跟前一个屏隔N秒切屏
    var screenIntervalSecondsWithLastScreen = 0

    // N秒内离开应用且回来进入展现首屏
    var screenIntervalSecondsWithLeaveApp = 0


}
