/*
 * String codes for address priority levels, where -1 marks an unknown priority.
 */
package com.netease.android.flamingo.common.export.mail

object PriorityConst {
    const val HIGH_PRIORITY = "0"           //高优先级
    const val NORMAL_PRIORITY = "1"         //正常优先级
    const val LOW_PRIORITY = "2"            //低优先级
    const val UNKNOWN_PRIORITY = "-1"       //未知优先级
}
