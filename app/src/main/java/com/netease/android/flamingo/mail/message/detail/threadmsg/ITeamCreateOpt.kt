/*
 * Two no-argument actions: view the mail in the inbox, and create a team.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

interface ITeamCreateOpt {

    /**
     * 在收件箱中查看
     */
    fun showMailInTeam()

    /**
     * 创建为team
     */
    fun createTeam()
}
