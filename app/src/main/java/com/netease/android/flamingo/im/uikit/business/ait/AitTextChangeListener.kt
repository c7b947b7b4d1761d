package com.netease.android.flamingo.im.uikit.business.ait

/**
 * Lets the input field apply the edits that AitManager makes to its text.
 */
interface AitTextChangeListener {
    /** Inserts aitName at start. */
    fun onTextAdd(aitName: String, start: Int, length: Int)

    /** Removes what is left of an @ block of the given length at start, after one of its characters was deleted. */
    fun onTextDelete(start: Int, length: Int)
}
