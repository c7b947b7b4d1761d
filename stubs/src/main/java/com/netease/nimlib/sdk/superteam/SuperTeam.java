// Stand-in for the IM SDK's SuperTeam: a large team.
package com.netease.nimlib.sdk.superteam;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;

public interface SuperTeam extends Serializable {
    String getId();

    String getName();

    String getIcon();

    TeamTypeEnum getType();
}
