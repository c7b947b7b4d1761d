package com.netease.android.flamingo.im.listener

/**
 * A true result means the implementer consumed the back press.
 */
interface HeedBackPressed {
    /**
     * @return true if the event is handled, false otherwise.
     */
    fun onBackPressed(): Boolean
}
