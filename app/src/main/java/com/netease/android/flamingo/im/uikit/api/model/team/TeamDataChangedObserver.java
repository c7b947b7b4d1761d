/*
 * Callbacks for updated or removed teams, which TeamChangedObservable delivers on the main thread.
 */
package com.netease.android.flamingo.im.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 群资料变动观察者
 */
public interface TeamDataChangedObserver {

    void onUpdateTeams(List<Team> teams);

    void onRemoveTeam(Team team);
}
