package com.netease.android.flamingo.common

/**
 * Implemented by screens that may consume a back press themselves.
 */
interface Backable {
    /**
     * @return true if the fragment has executed something to handle back event, false otherwise.
     */
    fun canGoBack(): Boolean
}
