/*
 * Callbacks for updated or removed team members, which TeamChangedObservable delivers on the main
 * thread as lists.
 */
package com.netease.android.flamingo.im.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 群成员变动观察者
 */
public interface TeamMemberDataChangedObserver {

    void onUpdateTeamMember(List<TeamMember> members);

    void onRemoveTeamMember(List<TeamMember> members);
}
