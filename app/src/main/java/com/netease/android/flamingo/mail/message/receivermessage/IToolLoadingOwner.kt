/*
 * Reports, as one boolean query, whether its owner is currently loading.
 */
package com.netease.android.flamingo.mail.message.receivermessage

interface IToolLoadingOwner {
    fun isLoading(): Boolean
}
