/*
 * View-type ids for rows in the personal contact lists.
 */
package com.netease.android.flamingo.contact.business

const val ITEM_TYPE_ACTION = 1
const val ITEM_TYPE_CONTACT = 0

const val ITEM_TYPE_GROUP_TITLE = 2

const val ITEM_TYPE_GROUP = 3
