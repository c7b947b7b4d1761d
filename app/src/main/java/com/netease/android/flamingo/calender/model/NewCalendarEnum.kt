/*
 * Enumerates five constants, NEW plus four EDIT_ variants, carrying no data.
 */
package com.netease.android.flamingo.calender.model

enum class NewCalendarEnum {

    NEW,
    EDIT_OTHER,
    EDIT_ME_DEF,
    EDIT_ME_NOT_DEF,
    EDIT_THIRD
}
