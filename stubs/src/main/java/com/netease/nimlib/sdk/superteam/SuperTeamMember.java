// Stand-in for the IM SDK's SuperTeamMember: an account's membership of a large team.
package com.netease.nimlib.sdk.superteam;

import java.io.Serializable;

public interface SuperTeamMember extends Serializable {
    String getTid();

    String getAccount();

    String getTeamNick();
}
