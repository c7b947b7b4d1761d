/*
 * Offers static register and unregister entry points that each take a
 * ChooseTeamMemberActivity.OpCallback.
 */
package com.netease.android.flamingo.im.ui.activity;

public final class ChooseTeamMemberCallbacks {

    public static void registerOpCallback(ChooseTeamMemberActivity.OpCallback callback) {
    }

    public static void unregisterOpCallback(ChooseTeamMemberActivity.OpCallback callback) {
    }
}
