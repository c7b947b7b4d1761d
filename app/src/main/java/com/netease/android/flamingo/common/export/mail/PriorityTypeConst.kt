/*
 * String codes that select which priority list getPriorityList returns.
 */
package com.netease.android.flamingo.common.export.mail

object PriorityTypeConst {

    const val PRIORITY_TYPE_ALL = "0"       //全量邮箱
    const val PRIORITY_TYPE_STRANGER = "1"  //陌生人邮箱
    const val PRIORITY_TYPE_COMPANY = "2"   //公司邮箱
}
