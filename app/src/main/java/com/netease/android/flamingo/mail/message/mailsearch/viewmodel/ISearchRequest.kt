/*
 * Seven filter setters, each switching a search request to one preset; SearchRequest implements
 * them.
 */
package com.netease.android.flamingo.mail.message.mailsearch.viewmodel

interface ISearchRequest {

    fun setAllFilter()

    fun setSubjectFilter()

    fun setContentFilter()

    fun setHasSendFilter()

    fun setReceiveFilter()
    fun setHasAttachmentFilter()
    fun setRedFlagFilter()
}
