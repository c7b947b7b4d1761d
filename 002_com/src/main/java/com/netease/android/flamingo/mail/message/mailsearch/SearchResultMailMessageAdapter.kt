package com.netease.android.flamingo.mail.message.mailsearch

/**
 * redFlag and attachments act like All here, so they also show the receiver.
 */
private fun shouldShowReceiver(searchItem: SearchKeyItem) =
    searchItem.searchFilter == SearchFilter.All || searchItem.searchFilter == SearchFilter.receiver || searchItem.searchFilter == SearchFilter.redFlag || searchItem.searchFilter == SearchFilter.attachments

/**
 * All is not included, so the sent column shows only for these three filters.
 */
private fun shouldShowSent(searchItem: SearchKeyItem) =
    searchItem.searchFilter == SearchFilter.hasSent || searchItem.searchFilter == SearchFilter.redFlag || searchItem.searchFilter == SearchFilter.attachments

private fun shouldHighAttachment(searchItem: SearchKeyItem) =
    searchItem.searchFilter == SearchFilter.All || searchItem.searchFilter == SearchFilter.redFlag || searchItem.searchFilter == SearchFilter.attachments

/**
 * type 1 is SearchType.EXACT, and exact searches never highlight the subject, whatever the filter.
 */
private fun shouldHighSubject(searchItem: SearchKeyItem) =
    if (searchItem.type == 1) false else searchItem.searchFilter == SearchFilter.subject || searchItem.searchFilter == SearchFilter.All || searchItem.searchFilter == SearchFilter.redFlag || searchItem.searchFilter == SearchFilter.attachments

/**
 * Same rule as the subject: exact searches never highlight content.
 */
private fun shouldHighContent(searchItem: SearchKeyItem) =
    if (searchItem.type == 1) false else searchItem.searchFilter == SearchFilter.content || searchItem.searchFilter == SearchFilter.All || searchItem.searchFilter == SearchFilter.redFlag || searchItem.searchFilter == SearchFilter.attachments
