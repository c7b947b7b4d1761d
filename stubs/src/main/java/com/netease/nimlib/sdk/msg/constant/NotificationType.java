// Stand-in for the IM SDK's NotificationType: kinds of team notification message.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined(-1),
    KickMember(2),
    UpdateTeam(3),
    SUPER_TEAM_KICK(402);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
