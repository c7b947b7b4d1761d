/*
 * Keeps two observer lists guarded by this object's lock. Register and unregister are synchronized
 * and ignore null observers and duplicates. Each notify copies the current list under the lock,
 * then posts one runnable to the main looper that calls every observer in the copy. An observer
 * registered after a notify is therefore not called for it, while one removed after it still is.
 * Callbacks always run on the main thread, whatever thread notified.
 */
package com.netease.android.flamingo.im.uikit.api.model.team;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 群资料与群成员变动的分发，观察者在主线程收到通知
 */
public class TeamChangedObservable {

    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();

    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            // Duplicates are judged by equals, so the same observer registered twice is called
            // once per notification.
            if (!teamObservers.contains(observer)) {
                teamObservers.add(observer);
            }
        } else {
            teamObservers.remove(observer);
        }
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!memberObservers.contains(observer)) {
                memberObservers.add(observer);
            }
        } else {
            memberObservers.remove(observer);
        }
    }

    public void notifyTeamDataUpdate(final List<Team> teams) {
        final List<TeamDataChangedObserver> observers = snapshotTeamObservers();
        // No lock is held while observers run, so a callback may register or unregister observers
        // without blocking.
        uiHandler.post(() -> {
            for (TeamDataChangedObserver o : observers) {
                o.onUpdateTeams(teams);
            }
        });
    }

    public void notifyTeamDataRemove(final Team team) {
        final List<TeamDataChangedObserver> observers = snapshotTeamObservers();
        uiHandler.post(() -> {
            for (TeamDataChangedObserver o : observers) {
                o.onRemoveTeam(team);
            }
        });
    }

    public void notifyTeamMemberDataUpdate(final List<TeamMember> members) {
        final List<TeamMemberDataChangedObserver> observers = snapshotMemberObservers();
        uiHandler.post(() -> {
            for (TeamMemberDataChangedObserver o : observers) {
                o.onUpdateTeamMember(members);
            }
        });
    }

    public void notifyTeamMemberRemove(final List<TeamMember> members) {
        final List<TeamMemberDataChangedObserver> observers = snapshotMemberObservers();
        uiHandler.post(() -> {
            for (TeamMemberDataChangedObserver o : observers) {
                o.onRemoveTeamMember(members);
            }
        });
    }

    /**
     * The copy lets notify iterate while other threads change the live list.
     */
    private synchronized List<TeamDataChangedObserver> snapshotTeamObservers() {
        return new ArrayList<>(teamObservers);
    }

    private synchronized List<TeamMemberDataChangedObserver> snapshotMemberObservers() {
        return new ArrayList<>(memberObservers);
    }
}
