/*
 * Lets an input view show an error text and hide it again.
 */
package com.netease.android.flamingo.resource.dialog

interface InputViewHandle {
    fun showErrorMessage(error: String)
    fun hideErrorMessage()
}
