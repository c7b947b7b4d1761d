/*
 * Holds fixed state for one member-adding call so that Kotlin code can run it as an untyped
 * two-argument function. The constructor captures the state once, and each invoke combines that
 * state with the contact and error it receives, returning whatever the view model's static method
 * returns.
 */
package com.netease.android.flamingo.im.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.netease.android.flamingo.contact.im.data.model.IMContactModel;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * A two-argument callback that receives a contact and an error, then forwards them with the
 * captured state to TeamSettingViewModel.addMembersByContactCallback.
 */
public final class TeamSettingContactCallback implements Function2 {

    /**
     * The fields are final and public. Each instance holds the same objects for its whole life,
     * and the collections are the caller's own references, not copies.
     */
    public final TeamSettingViewModel viewModel;
    public final Set memberIds;
    public final List members;
    public final CoroutineScope scope;
    public final RequestCallbackWrapper requestCallback;
    public final LiveDataResult result;
    public final MutableLiveData liveData;

    /**
     * The hashSet and arrayList become memberIds and members.
     */
    public TeamSettingContactCallback(TeamSettingViewModel viewModel, HashSet hashSet, ArrayList arrayList, CoroutineScope scope, RequestCallbackWrapper requestCallback,
                                      LiveDataResult result, MutableLiveData liveData) {
        this.viewModel = viewModel;
        memberIds = hashSet;
        members = arrayList;
        this.scope = scope;
        this.requestCallback = requestCallback;
        this.result = result;
        this.liveData = liveData;
    }

    @Override
    public final Object invoke(Object contact, Object error) {
        // The arguments arrive untyped. A contact that is not an IMContactModel, or an error that
        // is not a Throwable, throws ClassCastException before the view model is reached, while
        // null passes both casts.
        return TeamSettingViewModel.addMembersByContactCallback(this.viewModel, this.memberIds, this.members, this.scope, this.requestCallback, this.result, this.liveData, (IMContactModel)contact, (Throwable)error);
    }
}
