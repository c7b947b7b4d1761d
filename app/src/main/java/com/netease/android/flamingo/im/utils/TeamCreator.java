/*
 * Drives group creation in four steps: a contact picker with the current user preselected,
 * conversion of the picked contacts to emails, a lookup of IM accounts by those emails, and
 * creation of a team from the returned account ids. A static map keyed by callback keeps each
 * TeamCreator reachable while these asynchronous steps run and blocks a second flow for the same
 * callback. onContactSelected's paths report to the callback and then remove the map entry via
 * releaseCreateTeam. The picker's exceed and empty paths remove the entry without reporting.
 */
package com.netease.android.flamingo.im.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.data.IMContact;
import com.netease.android.flamingo.contact.im.IMContactManager;
import com.netease.android.flamingo.contact.im.data.model.IMContactModel;
import com.netease.android.flamingo.contact.selector.ContactSelector;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

import com.netease.android.core.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.GlobalScope;

public class TeamCreator {

    private final Context mContext;

    /**
     * Receives the new team id with true, or null with false when any step after picking fails.
     */
    public interface TeamCreateCallback {
        void onCreateTeamResult(@Nullable String tId, boolean success);
    }

    /**
     * Created lazily by the first startCreateTeam call. An entry stays until releaseCreateTeam
     * removes it.
     */
    private static Map<TeamCreateCallback, TeamCreator> sCreatorMap;

    private final TeamCreateCallback mTeamCreateCallback;

    private TeamCreator(Context context, TeamCreateCallback callback) {
        mTeamCreateCallback = callback;
        this.mContext = context;
    }

    private void startChooseMember() {
        List<String> selectedContactIdList;
        List<String> cannotCancelContactIdList;
        // One list serves both roles, so the user's own account shows as selected and cannot be
        // unselected.
        selectedContactIdList = cannotCancelContactIdList = Collections.singletonList(
                IMAccountManager.INSTANCE.getYunxinId()
        );
        ContactSelector.startSelect(
                mContext,
                new ContactSelector.SelectParams.Builder()
                        .setMaxSelectCount(999)
                        .setSelectedYunxinIdList(selectedContactIdList)
                        .setCannotCancelYunxinIdList(cannotCancelContactIdList)
                        .setIgnoreSelectedContactCount(true)
                        .setShowArrivedMaxCountTips(false)
                        .setIncludePersonalContact(false)
                        .setFilterPublicContactAndEmailList(true)
                        .setIncludeOtherOrganization(false)
                        .setOnlySupportIM(true)
                        .build(),
                (contactList, partnerContactList, addressBookContactList, contactUiModel, isExceedMax) -> {
                    // Picking too many members shows the limit alert and ends the flow without
                    // calling the callback.
                    if (isExceedMax) {
                        TeamHelperEx.showExceedTeamMemberLimitAlert();
                        releaseCreateTeam(mTeamCreateCallback);
                        return null;
                    }
                    // Closing the picker with nobody chosen also ends the flow silently.
                    if (contactList.isEmpty()) {
                        releaseCreateTeam(mTeamCreateCallback);
                        return null;
                    }
                    onContactSelected(contactList);
                    return null;
                }
        );
    }

    private void onContactSelected(List<ContactUiModel> contactUiModels) {
        Logger.INSTANCE.debug("onContactSelected: ");
        if (contactUiModels.isEmpty()) {
            Logger.INSTANCE.error("onContactSelected: Contact empty");
            if (mTeamCreateCallback != null) {
                mTeamCreateCallback.onCreateTeamResult(null, false);
                releaseCreateTeam(mTeamCreateCallback);
            }
            return;
        }
        // Contacts without a parsable email are skipped. The list is sized to the input only as an
        // upper bound.
        ArrayList<String> emailList = new ArrayList<>(contactUiModels.size());
        for (ContactUiModel model : contactUiModels) {
            if (!TextUtils.isEmpty(TeamHelperEx.parseEmail(model))) {
                emailList.add(TeamHelperEx.parseEmail(model));
            }
        }
        if (emailList.isEmpty()) {
            Logger.INSTANCE.error("onContactSelected: emails empty");
            if (mTeamCreateCallback != null) {
                mTeamCreateCallback.onCreateTeamResult(null, false);
                releaseCreateTeam(mTeamCreateCallback);
            }
            return;
        }
        // Emails are sent as one comma-separated string, so ["e1", "e2"] becomes "e1,e2".
        StringBuilder emailJoin = new StringBuilder();
        for (int i = 0, length = emailList.size(); i < length; i++) {
            if (i >= 1) emailJoin.append(",");
            emailJoin.append(emailList.get(i));
        }
        // The lookup runs on GlobalScope, so it is not tied to any screen's lifetime. The creator
        // stays reachable through sCreatorMap until a branch below releases it.
        IMContactManager.INSTANCE.getContactByEmail(GlobalScope.INSTANCE, emailJoin.toString(), (IMContactModel imContactModelRespones, Throwable throwable) -> {
            if (imContactModelRespones != null && throwable == null) {
                List<IMContact> itemList = imContactModelRespones.getItemList();
                if (itemList != null && !itemList.isEmpty()) {
                    ArrayList<String> yunxinIdList = new ArrayList<>(itemList.size());
                    for (IMContact contact : itemList) {
                        yunxinIdList.add(contact.getYunxinAccountId());
                    }
                    TeamHelperExKt.INSTANCE.createTeam(GlobalScope.INSTANCE, yunxinIdList, new RequestCallbackWrapper<String>() {
                        @Override
                        public void onResult(int code, String result, Throwable exception) {
                            // Success needs no exception and a non-empty result; that result is
                            // passed to the callback as the team id.
                            if (exception == null && !TextUtils.isEmpty(result)) {
                                if (mTeamCreateCallback != null) {
                                    mTeamCreateCallback.onCreateTeamResult(result, true);
                                    releaseCreateTeam(mTeamCreateCallback);
                                }
                                Logger.INSTANCE.debug("createTeam: success tid %s", result);
                            } else {
                                if (mTeamCreateCallback != null) {
                                    mTeamCreateCallback.onCreateTeamResult(null, false);
                                    releaseCreateTeam(mTeamCreateCallback);
                                }
                                Logger.INSTANCE.error("createTeam: failed code " + code + "  " + exception);
                            }
                        }
                    });
                } else {
                    if (mTeamCreateCallback != null) {
                        mTeamCreateCallback.onCreateTeamResult(null, false);
                        releaseCreateTeam(mTeamCreateCallback);
                    }
                }
            } else {
                if (mTeamCreateCallback != null) {
                    mTeamCreateCallback.onCreateTeamResult(null, false);
                    releaseCreateTeam(mTeamCreateCallback);
                }
            }
            return Boolean.TRUE;
        });
    }

    /**
     * Removes the entry for callback. It does nothing when the map was never created or holds no
     * such key.
     */
    public static void releaseCreateTeam(TeamCreateCallback callback) {
        if (sCreatorMap != null) {
            sCreatorMap.remove(callback);
        }
    }

    public static void startCreateTeam(Context context, TeamCreateCallback callback) {
        if (sCreatorMap == null) {
            sCreatorMap = new HashMap<>();
        }

        // While a flow is registered for this callback, a repeat call does nothing until that flow
        // is released.
        if (sCreatorMap.containsKey(callback)) {
            return;
        }

        TeamCreator creator = new TeamCreator(context, callback);
        creator.startChooseMember();
        // The creator goes into the map only after the picker has started. That map reference
        // keeps it alive for the picker and network callbacks.
        sCreatorMap.put(callback, creator);
    }
}
