/*
 * Maps calendar privilege codes 0 to 4 onto enum constants.
 */
package com.netease.android.flamingo.calender.model

enum class CalenderPrivilegeEnum(val value: Int) {
    NON(0), NO_PERMISSION(1), BUSY(2), VIEW(3), OPERATE(4);

    companion object {
        /**
         * 根据整型值生成对应的枚举
         */
        fun from(privilege: Int): CalenderPrivilegeEnum {
            // Unknown codes, such as 7 or -1, fall back to NON, the same as 0.
            return when (privilege) {
                0 -> NON
                1 -> NO_PERMISSION
                2 -> BUSY
                3 -> VIEW
                4 -> OPERATE
                else -> NON
            }
        }
    }
}
