/*
 * Event pairing convID with an isCreated flag, compared and hashed by value.
 */
package com.netease.android.flamingo.common.event

data class TeamConvMsgCreateEvent(val convID: String, val isCreated: Boolean)
