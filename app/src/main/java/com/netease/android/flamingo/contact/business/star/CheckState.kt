/*
 * Gives a star item's mode. GONE hides the checkbox and drag handle, while CHECKED and UN_CHECKED
 * show both.
 */
package com.netease.android.flamingo.contact.business.star

enum class CheckState {
    GONE, CHECKED, UN_CHECKED
}
