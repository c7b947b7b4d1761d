/*
 * Backs a team settings screen by exposing the team record, its sorted member list, its pinned
 * (stick-top) state and a map of resolved member contacts as LiveData, plus one-shot actions such
 * as adding or removing members and managers, muting, quitting, dismissing, transferring and
 * editing team fields. Each data getter creates its LiveData and registers the matching change
 * observers on first call. loadData then runs the first fetch, and a getter called after loadData
 * fetches at once. The refresh methods do nothing for LiveData that no getter has created yet.
 * Every action returns a new LiveData that receives one LiveDataResult when its request calls
 * back, and onCleared removes the registrations made along the way.
 */
package com.netease.android.flamingo.im.viewmodel;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.netease.android.core.base.viewmodel.BaseViewModel;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.data.IMContact;
import com.netease.android.flamingo.contact.im.IMContactManager;
import com.netease.android.flamingo.contact.im.data.model.IMContactModel;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.bean.StickTopUpdateExt;
import com.netease.android.flamingo.im.event.StickTopChangeEvent;
import com.netease.android.flamingo.im.listener.NimObserver;
import com.netease.android.flamingo.im.listener.SimpleCallback;
import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.android.flamingo.im.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.android.flamingo.im.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.android.flamingo.im.uikit.api.model.team.TeamProvider;
import com.netease.android.flamingo.im.uikit.impl.cache.StickTopCache;
import com.netease.android.flamingo.im.utils.TeamHelperEx;
import com.netease.android.flamingo.im.utils.TeamHelperExKt;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.android.core.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

public class TeamSettingViewModel extends BaseViewModel {
    /**
     * The SavedStateHandle must hold the team id under this key. The constructor reads it once
     * into a final field, so showing another team needs a new view model.
     */
    public static final String TEAM_ID_KEY = "teamId_key";

    private final String mTeamId;
    private final TeamProvider mTeamProvider;

    /**
     * Set only by loadData. The lazy getters read it to decide whether to fetch right away, so a
     * LiveData first requested after loading started is still filled.
     */
    private boolean mDataLoadStarted;

    /**
     * These three stay null until their getter runs. A null value tells the refresh methods to
     * return early and means its observers were never registered.
     */
    private MutableLiveData<LiveDataResult<Team>> mTeamData;
    private MutableLiveData<Boolean> mStickTopData;
    private MutableLiveData<LiveDataResult<List<TeamMember>>> mTeamMemberData;

    /**
     * One map instance, keyed by account id, fills up as contact queries succeed. The same
     * instance is set into mTeamContactData on every change, so observers always get the same
     * reference, changed in place.
     */
    private final Map<String, ContactUiModel> mTeamContactMap;
    private final MutableLiveData<Map<String, ContactUiModel>> mTeamContactData;

    /**
     * Field initializers, including the listener declared further down, run before this body, so
     * mQueryContactsListener is already non-null when it is registered here.
     */
    public TeamSettingViewModel(SavedStateHandle savedStateHandle) {
        mTeamId = savedStateHandle.get(TEAM_ID_KEY);
        mDataLoadStarted = false;
        mTeamProvider = NimUIKit.getTeamProvider();
        mTeamContactMap = new ArrayMap<>();
        mTeamContactData = new MutableLiveData<>();
        // Seeds the LiveData with the still-empty shared map so observers get a non-null value
        // from the start.
        mTeamContactData.setValue(mTeamContactMap);
        IMContactManager.INSTANCE.registerContactQueriedListener(mQueryContactsListener, true);
    }

    /**
     * Kept in final fields so the exact instances registered with true can later be passed with
     * false to unregister. Evaluating this::onX again could yield a different object.
     */
    private final NimObserver<List<StickTopSessionInfo>> mSyncStickTopObserver = this::onSyncStickTop;
    private final NimObserver<StickTopSessionInfo> mAddStickTopObserver = this::onAddStickTop;
    private final NimObserver<StickTopSessionInfo> mRemoveStickTopObserver = this::onRemoveStickTop;

    /**
     * The cache is updated first so that refreshStickTopState, which only reads the cache, posts
     * the new state.
     */
    private void onRemoveStickTop(StickTopSessionInfo info) {
        StickTopCache.INS.recordStickTop(info, false);
        refreshStickTopState();
    }
    private void onAddStickTop(StickTopSessionInfo info) {
        StickTopCache.INS.recordStickTop(info, true);
        refreshStickTopState();
    }
    /**
     * A sync delivers the whole list of pinned sessions, and each is recorded as pinned before the
     * state for this team is re-read.
     */
    private void onSyncStickTop(List<StickTopSessionInfo> infoList) {
        StickTopCache.INS.recordStickTop(infoList, true);
        refreshStickTopState();
    }

    /**
     * Passes false for each registration this class makes: the team and member observers, the
     * three stick-top observers and the contact listener. It runs from onCleared.
     */
    private void unRegisterObservers() {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(mTeamDataChangedObserver, false);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(mTeamMemberDataChangedObserver, false);
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeAddStickTopSession(mAddStickTopObserver, false);
        service.observeRemoveStickTopSession(mRemoveStickTopObserver, false);
        service.observeSyncStickTopSession(mSyncStickTopObserver, false);
        IMContactManager.INSTANCE.registerContactQueriedListener(mQueryContactsListener, false);
    }

    /**
     * Success is judged by a null exception and a non-null result rather than by code 200. The
     * data is set to an empty string only as a success marker, and the code is copied in both
     * cases.
     */
    public LiveData<LiveDataResult<String>> addManagers(List<String> managerList) {
        MutableLiveData<LiveDataResult<String>> listLiveData = new MutableLiveData<>();
        final LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperExKt.INSTANCE.addManagers(TeamHelperExKt.INSTANCE.getViewModelCoroutineScope(TeamSettingViewModel.this),
                mTeamId, managerList, new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable exception) {
                if (exception == null && result!= null) {
                    resultData.setData("");
                } else {
                    resultData.setError(exception);
                }
               resultData.setCode(code);
                listLiveData.setValue(resultData);
            }
        });
        return listLiveData;
    }

    /**
     * An empty list never reaches the server: the returned LiveData gets a "member empty" error at
     * once with no code set. Otherwise only code 200 counts as success.
     */
    public LiveData<LiveDataResult<String>> addMembers(List<String> memberList) {
        MutableLiveData<LiveDataResult<String>> listLiveData = new MutableLiveData<>();
        final LiveDataResult<String> result = new LiveDataResult<>();
        if (!memberList.isEmpty()) {
            TeamHelperExKt.INSTANCE.addMembers(TeamHelperExKt.INSTANCE.getViewModelCoroutineScope(TeamSettingViewModel.this),
                    mTeamId, memberList, new RequestCallbackWrapper<List<String>>() {
                @Override
                public void onResult(int code, List<String> result1, Throwable exception) {
                    if (code == 200) {
                        result.setData("");
                    } else {
                        result.setError(exception);
                    }
                    result.setCode(code);
                    listLiveData.setValue(result);
                }
            });
        } else {
            result.setError(new Throwable("member empty"));
            listLiveData.setValue(result);
        }
        return listLiveData;
    }

    /**
     * Turns picked contacts into account ids and adds them. Contacts that already have an id go
     * straight to the list, and contacts without one are looked up by email first. Example: A has
     * id a1 and is already a member, B has id b1, and C has no id but the email c@x. Then
     * accountList is [b1] and emailList is [c@x]. The lookup for "c@x" returns C's id, which
     * handleContactsQueried appends before adding [b1, C's id].
     */
    public LiveData<LiveDataResult<String>> addMembersByContact(List<ContactUiModel> newMemberList) {
        MutableLiveData<LiveDataResult<String>> liveData = new MutableLiveData<>();
        // Empty input is reported as an error at once and returns before the tracking event is
        // sent.
        if (newMemberList.isEmpty()) {
            LiveDataResult<String> result = new LiveDataResult<>();
            result.setError(new Throwable("empty"));
            liveData.setValue(result);
            return liveData;
        }

        EventTracker.INSTANCE.trackEvent("im_click_add_member_group");

        // Built from the member LiveData's current value. If that LiveData was never requested or
        // has not loaded yet, the set is empty and no contact is filtered out as an existing
        // member.
        Set<String> oldTeamMemberAccIdSet = new HashSet<>();
        if (mTeamMemberData != null && mTeamMemberData.getValue() != null) {
            List<TeamMember> oldMemberList = mTeamMemberData.getValue().getData();
            if (oldMemberList != null && !oldMemberList.isEmpty()) {
                for (TeamMember member : oldMemberList) {
                    oldTeamMemberAccIdSet.add(member.getAccount());
                }
            }
        }

        List<String> accountList = new ArrayList<>(newMemberList.size());
        List<ContactUiModel> emptyYunIdList = new ArrayList<>(newMemberList.size());
        for (ContactUiModel contact: newMemberList) {
            String accountId = contact.getYunxinAccountId();
            if (TextUtils.isEmpty(accountId)) {
                emptyYunIdList.add(contact);
            } else if (!oldTeamMemberAccIdSet.contains(accountId)) {
                accountList.add(accountId);
            }
        }

        Logger.INSTANCE.log("addMembersByContact: accountList "
                + accountList.size() + " emptyYunIdList "
                + emptyYunIdList.size() + " contactList "
                + newMemberList.size());

        // With no id-less contacts, this hands off to addMembers and returns its own LiveData
        // instead of the one made above. If every contact was already a member, accountList is
        // empty and addMembers reports "member empty".
        if (emptyYunIdList.isEmpty()) {
            return addMembers(accountList);
        }

        List<String> emailList = new ArrayList<>(emptyYunIdList.size());
        for (ContactUiModel contact: emptyYunIdList) {
            String mainEmail = contact.getMainEmail();
            if (!TextUtils.isEmpty(mainEmail)) {
                emailList.add(mainEmail);
            }
        }

        // Contacts with neither an account id nor an email are dropped. If that leaves no email to
        // look up, only the id-bearing accounts are added.
        if (emailList.isEmpty()) {
            return addMembers(accountList);
        }

        // This result and callback are shared with handleContactsQueried, which makes the final
        // add request and publishes into the same liveData returned below.
        final LiveDataResult<String> result = new LiveDataResult<>();
        final RequestCallbackWrapper<List<String>> requestCallback = new RequestCallbackWrapper<List<String>>() {
            @Override
            public void onResult(int code, List<String> result1, Throwable exception) {
                if (code == 200) {
                    result.setData("");
                } else {
                    result.setError(exception);
                }
                result.setCode(code);
                liveData.setValue(result);
            }
        };

        // Joins the emails with a comma between entries and none trailing, so ["a@x", "b@x"]
        // becomes "a@x,b@x".
        StringBuilder sb = new StringBuilder();
        int emailListSize = emailList.size();
        for (int i = 0; i < emailListSize; i++) {
            if (i >= 1) {
                sb.append(",");
            }
            sb.append(emailList.get(i));
        }

        final CoroutineScope scope = TeamHelperExKt.INSTANCE.getViewModelCoroutineScope(TeamSettingViewModel.this);
        // Returns before the lookup finishes. The lambda hands all gathered state to
        // handleContactsQueried, which fills liveData once the lookup and the later add request
        // complete.
        IMContactManager.INSTANCE.getContactByEmail(scope, sb.toString(),
                (contactModel, throwable) -> handleContactsQueried(oldTeamMemberAccIdSet, accountList,
                        scope, requestCallback, result, liveData, contactModel, throwable));

        return liveData;
    }

    /**
     * Only code 200 counts as success. Otherwise the exception, which may be null, is stored as
     * the error along with the code.
     */
    public LiveData<LiveDataResult<String>> dismissTeam() {
        final MutableLiveData<LiveDataResult<String>> listLiveData = new MutableLiveData<>();
        final LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperExKt.INSTANCE.dismissTeam(TeamHelperExKt.INSTANCE.getViewModelCoroutineScope(TeamSettingViewModel.this),
                mTeamId, new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable exception) {
                if (200 == code) {
                    resultData.setData("");
                } else {
                    resultData.setError(exception);
                }
                resultData.setCode(code);
                listLiveData.setValue(resultData);
            }
        });
        return listLiveData;
    }

    /**
     *  获取webim成员名称，并返回成员与名称的映射，联系人管理后续通知；
     *
     */
    public LiveData<Map<String, ContactUiModel>> fetchTeamName(List<TeamMember> members) {
        // Collects the accounts not yet in the shared contact map and asks the contact manager for
        // them. Answers arrive through mQueryContactsListener.onSuccess, which merges them and
        // republishes. With a null or empty list, or when every account is already known, no
        // request is made, and the shared contact LiveData is returned in every case.
        if (members != null && !members.isEmpty()) {
            List<String> freColleagues = new ArrayList<>();
            for (TeamMember item :members) {
                String account =  item.getAccount();
                if (!mTeamContactMap.containsKey(account)) {
                    freColleagues.add(account);
                }
            }

            if (!freColleagues.isEmpty()) {
                IMContactManager.INSTANCE.askForContacts(freColleagues);
            }
        }

        return getTeamContactData();
    }

    /**
     * The first call creates the LiveData and subscribes to add, remove and sync stick-top events.
     * The current state is read from the cache here only if loadData already ran, because
     * otherwise loadData will post it.
     */
    public LiveData<Boolean> getStickTopData() {
        if (mStickTopData == null) {
            mStickTopData = new MutableLiveData<>();
            MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
            service.observeAddStickTopSession(mAddStickTopObserver, true);
            service.observeRemoveStickTopSession(mRemoveStickTopObserver, true);
            service.observeSyncStickTopSession(mSyncStickTopObserver, true);
            if (mDataLoadStarted) {
                refreshStickTopState();
            }
        }
        return mStickTopData;
    }

    /**
     * The first call registers for team change events. An immediate fetch happens only after
     * loadData has started, and later calls just return the same instance.
     */
    public LiveData<LiveDataResult<Team>> getTeamData() {
        if (mTeamData == null) {
            mTeamData = new MutableLiveData<>();
            NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(mTeamDataChangedObserver, true);
            if (mDataLoadStarted) {
                refreshTeamData();
            }
        }
        return mTeamData;
    }

    /**
     * Same lazy pattern as getTeamData, for the member list and its change observer.
     */
    public LiveData<LiveDataResult<List<TeamMember>>> getTeamMemberData() {
        if (mTeamMemberData == null) {
            mTeamMemberData = new MutableLiveData<>();
            NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(mTeamMemberDataChangedObserver, true);
            if (mDataLoadStarted) {
                refreshTeamMemberData();
            }
        }
        return mTeamMemberData;
    }

    /**
     * Runs once per view model, and later calls return at once. Each refresh skips LiveData no
     * getter has created, so calling the getters first lets this fetch everything they need.
     */
    public void loadData() {
        if (mDataLoadStarted) {
            return;
        }
        Logger.INSTANCE.log("loadData: ");
        mDataLoadStarted = true;
        refreshTeamData();
        refreshTeamMemberData();
        refreshStickTopState();
    }

    /**
     * 修改免打扰状态
     */
    public LiveData<LiveDataResult<String>> muteTeam(boolean muteState) {
        // On code 200 the new state is also forwarded to TeamHelperEx.muteTeamMsg with a null
        // third argument, and only then is the result published. On failure nothing else is
        // called.
        MutableLiveData<LiveDataResult<String>> listLiveData = new MutableLiveData<>();
        final LiveDataResult<String> resultData = new LiveDataResult<>();
        //设置免打扰
        TeamHelperExKt.INSTANCE.mute(TeamHelperExKt.INSTANCE.getViewModelCoroutineScope(TeamSettingViewModel.this),
                mTeamId, SessionTypeEnum.Team, muteState, new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable exception) {
                if (200 == code) {
                    resultData.setData("");
                    TeamHelperEx.muteTeamMsg(mTeamId, muteState, null);
                } else {
                    resultData.setError(exception);
                }
                resultData.setCode(code);
                listLiveData.setValue(resultData);
            }
        });
        return listLiveData;
    }

    /**
     * The observers and listener are inner objects that hold this view model, so they are
     * unregistered here to stop long-lived registries from keeping it after the screen is gone.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        unRegisterObservers();
    }

    /**
     * Same result pattern as dismissTeam: code 200 is success, and the code is recorded in both
     * cases.
     */
    public LiveData<LiveDataResult<String>> quitTeam() {
        MutableLiveData<LiveDataResult<String>> listLiveData = new MutableLiveData<>();
        final LiveDataResult<String> result = new LiveDataResult<>();
        //退出群
        TeamHelperExKt.INSTANCE.quitTeam(TeamHelperExKt.INSTANCE.getViewModelCoroutineScope(TeamSettingViewModel.this),
                mTeamId, new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result1, Throwable exception) {
                if (200 == code) {
                    result.setData("");
                } else {
                    result.setError(exception);
                }
                result.setCode(code);
                listLiveData.setValue(result);
            }
        });
        return listLiveData;
    }

    /**
     * 查询当前会话是否置顶, 仅仅做查询
     */
    public void refreshStickTopState() {
        // Reads only the local stick-top cache and makes no network call. postValue can be called
        // off the main thread, and several posts made before delivery keep only the last value.
        if (mStickTopData == null) {
            return;
        }
        mStickTopData.postValue(StickTopCache.INS.isStickTop(mTeamId, SessionTypeEnum.Team));
    }

    /**
     * 获取群信息
     */
    public void refreshTeamData() {
        // Asynchronous fetch whose answer goes to mTeamSimpleCallback, which publishes only on
        // success.
        if (mTeamData == null) {
            return;
        }
        mTeamProvider.fetchTeamById(mTeamId, mTeamSimpleCallback);
    }

    /**
     * 获取群成员信息
     */
    public void refreshTeamMemberData() {
        // Asynchronous fetch whose answer goes to mTeamMemberSimpleCallback, which sorts the list
        // before publishing.
        if (mTeamMemberData == null) {
            return;
        }
        mTeamProvider.fetchTeamMemberList(mTeamId, mTeamMemberSimpleCallback);
    }

    /**
     * Mirrors addManagers: success means no exception and a non-null result, whatever the code.
     */
    public LiveData<LiveDataResult<String>> removeManagers(List<String> managerList) {
        MutableLiveData<LiveDataResult<String>> listLiveData = new MutableLiveData<>();
        final LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperExKt.INSTANCE.removeManagers(TeamHelperExKt.INSTANCE.getViewModelCoroutineScope(TeamSettingViewModel.this),
                mTeamId, managerList, new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable exception) {
                if (exception == null && result!= null) {
                    resultData.setData("");
                } else {
                    resultData.setError(exception);
                }
                resultData.setCode(code);
                listLiveData.setValue(resultData);
            }
        });
        return listLiveData;
    }

    /**
     * Removes one account by wrapping it in a single-element list, and only code 200 counts as
     * success.
     */
    public LiveData<LiveDataResult<String>> removeMembers(String member) {
        MutableLiveData<LiveDataResult<String>> listLiveData = new MutableLiveData<>();
        final LiveDataResult<String> result = new LiveDataResult<>();
        TeamHelperExKt.INSTANCE.removeMembers(TeamHelperExKt.INSTANCE.getViewModelCoroutineScope(TeamSettingViewModel.this),
                mTeamId, Collections.singletonList(member), new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result1, Throwable exception) {
                if (200 == code) {
                    result.setData("");
                } else {
                    result.setError(exception);
                }
                result.setCode(code);
                listLiveData.setValue(result);
            }
        });
        return listLiveData;
    }

    /**
     * 会话置顶功能
     */
    public void stickTop(boolean stickTop) {
        // The LiveData is set only once the server answers. On success it takes the requested
        // state, the cache is updated and an app-wide event is posted. On failure it is set to the
        // opposite state, so a toggle bound to it flips back.
        MsgService service = NIMClient.getService(MsgService.class);
        if (!stickTop) {
            service.removeStickTopSession(mTeamId, SessionTypeEnum.Team, "")
                    .setCallback(new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            Logger.INSTANCE.logFormat("stickTopTeamInfo cancel, code: %s",  code);
                            if (200 == code) {
                                StickTopCache.INS.unStickTop(mTeamId, SessionTypeEnum.Team);
                                mStickTopData.setValue(false);
                                // Other screens listening on this event key learn that this team's
                                // pinned state changed, without having to observe this view model.
                                LiveEventBus.get("KEY_STICK_TOP_CHANGE")
                                        .post(new StickTopChangeEvent(mTeamId, SessionTypeEnum.Team));
                            } else {
                                mStickTopData.setValue(true);
                            }
                        }
                    });
        } else {
            // The extension payload carries the current time in milliseconds, serialized with
            // StickTopUpdateExt.toString.
            service.addStickTopSession(mTeamId, SessionTypeEnum.Team,
                    new StickTopUpdateExt(System.currentTimeMillis()).toString())
                    .setCallback(new RequestCallbackWrapper<StickTopSessionInfo>() {
                        @Override
                        public void onResult(int code, StickTopSessionInfo result, Throwable exception) {
                            Logger.INSTANCE.logFormat("stickTopTeamInfo add, code: %s", code);
                            if (200 == code) {
                                // The session info the server returns is cached as pinned, so
                                // later cache reads by refreshStickTopState agree with the value
                                // set below.
                                StickTopCache.INS.recordStickTop(result, true);
                                mStickTopData.setValue(true);

                                LiveEventBus.get("KEY_STICK_TOP_CHANGE")
                                        .post(new StickTopChangeEvent(mTeamId, SessionTypeEnum.Team));
                            } else {
                                mStickTopData.setValue(false);
                            }
                        }
                    });
        }
    }

    /**
     * 群转让
     */
    public LiveData<LiveDataResult<String>> transferTeam(String newTeamOwnerId, boolean leave2) {
        // leave2 is passed through unchanged. Success is judged like addManagers, by a null
        // exception and a non-null result.
        MutableLiveData<LiveDataResult<String>> listLiveData = new MutableLiveData<>();
        final LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperExKt.INSTANCE.transferTeam(TeamHelperExKt.INSTANCE.getViewModelCoroutineScope(TeamSettingViewModel.this),
                mTeamId, newTeamOwnerId, leave2, new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable exception) {
                if (exception == null && result!= null) {
                    resultData.setData("");
                } else {
                    resultData.setError(exception);
                }
                resultData.setCode(code);
                listLiveData.setValue(resultData);
            }
        });
        return listLiveData;
    }

    /**
     * 修改群信息
     */
    public LiveData<LiveDataResult<String>> updateTeamInfo(TeamFieldEnum key, String value) {
        // Unlike the other actions, this call takes no coroutine scope.
        final MutableLiveData<LiveDataResult<String>> listLiveData = new MutableLiveData<>();
        final LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperExKt.INSTANCE.updateTeamInfo(mTeamId, key, value,
                new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (code == 200) {
                            resultData.setData("");
                        } else {
                            // A failure code with no exception is turned into one whose message is
                            // the code, so code 403 gives Throwable("403"), and error observers
                            // always get a non-null value.
                            if (exception == null) {
                                //普通错误 也作为异常处理
                                exception = new Throwable("" + code);
                            }
                            resultData.setError(exception);
                        }
                        resultData.setCode(code);
                        listLiveData.setValue(resultData);
                    }
                });
        return listLiveData;
    }

    // ======================== private, observer, StickTop condition.

    private final TeamDataChangedObserver mTeamDataChangedObserver = new TeamDataChangedObserver() {
        @Override
        public void onRemoveTeam(Team team) {
            if (team.getId().equals(mTeamId)) {
                refreshTeamData();
            }
        }

        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Stops after the first match so one batch update triggers a single fetch.
            for (Team team : teams) {
                if (team.getId().equals(mTeamId)) {
                    refreshTeamData();
                    break;
                }
            }
        }
    };

    /**
     * Failures are ignored, so the previously published team stays in place. Success wraps the
     * team and code in a new LiveDataResult.
     */
    private final SimpleCallback<Team> mTeamSimpleCallback = new SimpleCallback<Team>() {
        @Override
        public void onResult(boolean success, Team result, int code) {
            if (success) {
                LiveDataResult<Team> liveDataResult = new LiveDataResult<>();
                liveDataResult.setCode(code);
                liveDataResult.setData(result);
                mTeamData.setValue(liveDataResult);
            }
        }
    };

    /**
     * Logs the size, or 0 for a null list. On success the list is sorted in place before it is
     * posted, and failures publish nothing.
     */
    private final SimpleCallback<List<TeamMember>> mTeamMemberSimpleCallback = new SimpleCallback<List<TeamMember>>() {
        @Override
        public void onResult(boolean success, List<TeamMember> result, int code) {
            Logger.INSTANCE.logFormat("onResult: TeamMember %s", result == null ? 0 : result.size());
            if (success) {
                LiveDataResult<List<TeamMember>> liveDataResult = new LiveDataResult<>();
                if (result != null && !result.isEmpty()) {
                    // Owner first, then managers, then everyone else by ascending join time.
                    // Example: Owner joined at 5, Normal at 1, Manager at 9 and Normal at 3 sort
                    // as Owner, Manager, Normal 1, Normal 3.
                    Collections.sort(result, (tlm1, tlm2) -> {
                        // 按群主、管理员、成员加入时间排序
                        if (tlm1.getType() == TeamMemberType.Owner) {
                            return -1;
                        }
                        if (tlm2.getType() == TeamMemberType.Owner) {
                            return 1;
                        }
                        if (tlm1.getType() != tlm2.getType()) {
                            return tlm1.getType() == TeamMemberType.Manager ? -1 : 1;
                        }
                        return Long.compare(tlm1.getJoinTime(), tlm2.getJoinTime());
                    });
                }
                liveDataResult.setCode(code);
                liveDataResult.setData(result);
                // Uses postValue, unlike the team callback's setValue, so it can publish from
                // whichever thread the provider calls back on.
                mTeamMemberData.postValue(liveDataResult);
            }
        }
    };

    /**
     * Neither handler checks which team the changed members belong to. Any member add, update or
     * removal reloads this team's whole list.
     */
    private final TeamMemberDataChangedObserver mTeamMemberDataChangedObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onRemoveTeamMember(List<TeamMember> members) {
            refreshTeamMemberData();
        }

        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            refreshTeamMemberData();
        }
    };

    /**
     * Only onSuccess does anything. Entries with an empty key or a null contact are skipped, the
     * rest overwrite earlier entries for the same account, and an empty result triggers no
     * republish.
     */
    private final IMContactManager.QueryContactsListener mQueryContactsListener = new IMContactManager.QueryContactsListener() {

        @Override
        public void onFinish(List<String> requestedAccountList) {
        }

        @Override
        public void onSuccess(Map<String, ContactUiModel> result) {
            if (!result.isEmpty()) {
                for (Map.Entry<String, ContactUiModel> item:result.entrySet()) {
                    String key = item.getKey();
                    ContactUiModel contactItem = item.getValue();
                    if (!TextUtils.isEmpty(key) && contactItem != null) {
                        mTeamContactMap.put(key, contactItem);
                    }
                }

                // Setting the same map instance again is what makes observers run, since the map
                // itself was changed in place.
                mTeamContactData.setValue(mTeamContactMap);
            }
        }

        @Override
        public void onError(Throwable throwable) {
        }
    };

    public LiveData<Map<String, ContactUiModel>> getTeamContactData() {
        return mTeamContactData;
    }

    public String getTeamId() {
        return mTeamId;
    }

    /**
     * Runs when the email lookup returns. If it succeeded, the ids found that are not already
     * members are appended to accountList, which already holds the id-bearing contacts. If it
     * failed, only accountList is used. Either way an empty list gives a "member empty" error, and
     * otherwise the shared callback receives the add result. Both branches return true as the
     * lambda's result.
     */
    private Boolean handleContactsQueried(Set<String> oldTeamMemberAccIdSet,
                                          List<String> accountList, CoroutineScope scope,
                                          RequestCallbackWrapper<List<String>> requestCallback,
                                          LiveDataResult<String> result,
                                          MutableLiveData<LiveDataResult<String>> liveData,
                                          IMContactModel contactModel,
                                          Throwable throwable) {
        if (contactModel != null && throwable == null) {
            List<IMContact> newContactList = contactModel.getItemList();
            List<String> newAccountList = new ArrayList<>(newContactList.size());

            for (IMContact im : newContactList) {
                String accountId = im.getYunxinAccountId();
                // Contacts found by email who are already team members are skipped, so only new
                // accounts are sent.
                if(oldTeamMemberAccIdSet.contains(accountId)) {
                    continue;
                }
                newAccountList.add(accountId);
            }

            accountList.addAll(newAccountList);
            if (!accountList.isEmpty()) {
                TeamHelperExKt.INSTANCE.addMembers(scope, mTeamId, accountList, requestCallback);
            } else {
                result.setError(new Throwable("member empty"));
                liveData.setValue(result);
            }
            return true;
        } else {
            if (!accountList.isEmpty()) {
                TeamHelperExKt.INSTANCE.addMembers(scope, mTeamId, accountList, requestCallback);
            } else {
                result.setError(new Throwable("member empty"));
                liveData.setValue(result);
            }

            return true;
        }
    }
}
