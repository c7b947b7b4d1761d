// Stand-in for the IM SDK's NimUserInfo: a user's profile as the IM service keeps it.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
    String getEmail();
}
