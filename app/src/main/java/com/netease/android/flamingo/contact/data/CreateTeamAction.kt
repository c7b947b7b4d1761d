package com.netease.android.flamingo.contact.data

/**
 * Event posted on "KEY_CREATE_TEAM" to ask for a new team to be created.
 */
class CreateTeamAction
