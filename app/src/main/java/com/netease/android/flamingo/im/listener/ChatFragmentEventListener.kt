/*
 * Callbacks a chat fragment uses to report select-mode changes, team gain or removal, and its
 * session id.
 */
package com.netease.android.flamingo.im.listener

import com.netease.nimlib.sdk.team.model.Team

interface ChatFragmentEventListener {
    fun onSelectModeChange(selectMode: Boolean)
    fun onGotTeam(team: Team?)
    fun onRemoveTeam(team: Team?)
    fun onGotSessionId(sessionId: String?)
}
