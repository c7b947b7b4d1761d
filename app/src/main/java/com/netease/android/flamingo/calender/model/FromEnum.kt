/*
 * Two-value marker for origin: the write page or a draft.
 */
package com.netease.android.flamingo.calender.model

enum class FromEnum {
    WRITE_PAGE,
    DRAFT
}
