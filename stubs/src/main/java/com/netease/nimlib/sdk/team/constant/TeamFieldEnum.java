// Stand-in for the IM SDK's TeamFieldEnum: team fields that updateTeam can change.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name,
    ICON,
    Introduce,
    Announcement,
    Ext_Server_Only
}
