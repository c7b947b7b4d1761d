/*
 * Declares six constants that carry no fields or behaviour of their own.
 */
package com.netease.android.flamingo.calender.model

enum class OperateStatusEnum {
    NEW,
    UPDATE,
    CANCEL,
    JOIN,
    NOTHING,
    DELETE
}
