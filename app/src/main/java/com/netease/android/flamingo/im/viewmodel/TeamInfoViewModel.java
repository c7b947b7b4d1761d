/*
 * Backs a team (group chat) info screen: it exposes lazily created LiveData for the team, its
 * sorted member list, its stick-top flag and a cumulative map of member contacts, and offers
 * one-shot actions that each return a new LiveData filled from a callback. Each getter registers
 * its change observers on first call, and the refresh methods skip any LiveData not yet requested,
 * so loadData and the getters can run in either order. loadData fetches at most once per instance,
 * while SDK and UIKit observers trigger later refreshes. onCleared undoes every registration,
 * including the contact listener added in the constructor.
 */
package com.netease.android.flamingo.im.viewmodel;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.android.core.base.viewmodel.BaseViewModel;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.track.EventTracker;
import com.netease.android.flamingo.contact.data.Contact;
import com.netease.android.flamingo.contact.data.IMContact;
import com.netease.android.flamingo.contact.im.IMContactManager;
import com.netease.android.flamingo.contact.im.data.bean.TeamInfoBean;
import com.netease.android.flamingo.contact.im.data.model.IMContactModel;
import com.netease.android.flamingo.contact.im.http.IMApiResponse;
import com.netease.android.flamingo.contact.im.http.IMHttpClient;
import com.netease.android.flamingo.contact.im.http.TeamApi;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.StickTopChangeEvent;
import com.netease.android.flamingo.im.listener.NimObserver;
import com.netease.android.flamingo.im.listener.SimpleCallback;
import com.netease.android.flamingo.im.uikit.api.NimUIKit;
import com.netease.android.flamingo.im.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.android.flamingo.im.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.android.flamingo.im.uikit.api.model.team.TeamProvider;
import com.netease.android.flamingo.im.uikit.impl.cache.StickTopCache;
import com.netease.android.flamingo.im.utils.TeamHelperEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class TeamInfoViewModel extends BaseViewModel {

    /**
     * Key under which the SavedStateHandle must supply the team id; it is read once, in the
     * constructor.
     */
    public static final String TEAM_ID_KEY = "teamId_key";

    /**
     * These three stay null until their getter is first called, and the refresh methods treat null
     * as "nobody is observing yet" and return without fetching.
     */
    public MutableLiveData<LiveDataResult<Team>> mTeamData;
    public MutableLiveData<LiveDataResult<List<TeamMember>>> mTeamMemberData;
    public MutableLiveData<Boolean> mStickTopData;

    /**
     * Collects contacts keyed by account across every successful query and is never cleared, so
     * lookups made for earlier member lists stay cached.
     */
    public final Map<String, Contact> mTeamContactMap;
    /**
     * Always holds the same map instance as mTeamContactMap and is re-set after each merge so
     * observers are notified.
     */
    public final MutableLiveData<Map<String, Contact>> mTeamContactData;
    /**
     * Null if the handle had no value under TEAM_ID_KEY, in which case every team call receives a
     * null id.
     */
    public final String mTeamId;
    public final TeamProvider mTeamProvider;
    // 是否开始加载数据
    public boolean mDataLoadStarted;

    /**
     * setValue below requires the main thread, so the view model must be constructed there.
     */
    public TeamInfoViewModel(SavedStateHandle savedStateHandle) {
        mTeamId = savedStateHandle.get(TEAM_ID_KEY);
        mDataLoadStarted = false;
        mTeamProvider = NimUIKit.getTeamProvider();
        mTeamContactMap = new ArrayMap<>();
        mTeamContactData = new MutableLiveData<>();
        mTeamContactData.setValue(mTeamContactMap);

        // Registered here rather than in fetchTeamName so that contact results already arriving
        // are merged into the map; the matching false call is in unRegisterObservers.
        IMContactManager.INSTANCE.registerContactQueriedListener(mQueryContactsListener, true);
    }

    /**
     * Passes false to the same registration calls used by the getters and constructor, covering
     * the stick-top, team and member observers as well as the contact listener.
     */
    private void unRegisterObservers() {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(mTeamDataChangedObserver, false);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(mTeamMemberDataChangedObserver, false);

        MsgServiceObserve msgServiceObserve = NIMClient.getService(MsgServiceObserve.class);
        msgServiceObserve.observeAddStickTopSession(mAddStickTopObserver, false);
        msgServiceObserve.observeRemoveStickTopSession(mRemoveStickTopObserver, false);
        msgServiceObserve.observeSyncStickTopSession(mSyncStickTopObserver, false);

        IMContactManager.INSTANCE.registerContactQueriedListener(mQueryContactsListener, false);
    }

    /**
     * Success is judged by a null throwable and a non-null member list, not by the code; an empty
     * string as data marks success and the code is recorded either way.
     */
    public LiveData<LiveDataResult<String>> addManagers(List<String> accounts) {
        MutableLiveData<LiveDataResult<String>> result = new MutableLiveData<>();
        LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperEx.addManagers(mTeamId, accounts, new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> teamMembers, Throwable throwable) {
                if (throwable == null && teamMembers != null) {
                    resultData.setData("");
                } else {
                    resultData.setError(throwable);
                }
                resultData.setCode(code);
                result.setValue(resultData);
            }
        });
        return result;
    }

    /**
     * An empty list fails at once with a "member empty" error, with no request sent and no code
     * set.
     */
    public LiveData<LiveDataResult<String>> addMembers(List<String> accountList) {
        MutableLiveData<LiveDataResult<String>> result = new MutableLiveData<>();
        LiveDataResult<String> response = new LiveDataResult<>();
        if (!accountList.isEmpty()) {
            RequestCallbackWrapper<List<String>> callbackWrapper =
                    new RequestCallbackWrapper<List<String>>() {
                        @Override
                        public void onResult(int code, List<String> list, Throwable throwable) {
                            // Only code 200 counts as success here; any other code stores the
                            // throwable, which may be null.
                            if (code == 200) {
                                response.setData("");
                            } else {
                                response.setError(throwable);
                            }
                            response.setCode(code);
                            result.setValue(response);
                        }
                    };
            TeamHelperEx.addMembers(mTeamId, accountList, callbackWrapper);
        } else {
            response.setError(new Throwable("member empty"));
            result.setValue(response);
        }
        return result;
    }

    /**
     * Turns contacts into account ids and adds them to the team. Contacts already in the group are
     * skipped, those with an id are added directly, and those without one are resolved by email
     * first. Example: A (id already in group), B (id not in group), C (no id, has email) gives
     * accountList [B] and emailList [C's email]; after the lookup C's id is appended and [B, C] is
     * added.
     */
    public LiveData<LiveDataResult<String>> addMembersByContact(List<Contact> contactList) {
        MutableLiveData<LiveDataResult<String>> result = new MutableLiveData<>();
        // Empty input fails with an "empty" error before the tracking event is sent.
        if (contactList.isEmpty()) {
            LiveDataResult<String> response = new LiveDataResult<>();
            response.setError(new Throwable("empty"));
            result.setValue(response);
            return result;
        }
        EventTracker.INSTANCE.trackEvent("im_click_add_member_group");
        final Set<String> alreadyExistSet = new HashSet<>();
        // 先过滤群内已有用户
        if (mTeamMemberData != null && mTeamMemberData.getValue() != null) {
            List<TeamMember> alreadyExistList = mTeamMemberData.getValue().getData();
            if (alreadyExistList != null && !alreadyExistList.isEmpty()) {
                for (TeamMember teamMember : alreadyExistList) {
                    alreadyExistSet.add(teamMember.getAccount());
                }
            }
        }

        final List<String> accountList = new ArrayList<>(contactList.size());
        final List<Contact> emptyYunIdList = new ArrayList<>(contactList.size());
        for (Contact contact : contactList) {
            String yunId = contact.getYunxinAccountId();
            if (!TextUtils.isEmpty(yunId)) {
                if (alreadyExistSet.contains(yunId)) {
                    continue;
                }
                accountList.add(yunId); // 记录不在群内的云信id
            } else {
                // Contacts with no id are held back for the email lookup rather than dropped.
                emptyYunIdList.add(contact);
            }
        }
        Timber.d("addMembersByContact: accountList " + accountList.size() + " emptyYunIdList "
                + emptyYunIdList.size() + " contactList " + contactList.size());

        // When every contact already had an id, the LiveData returned is addMembers' own, not the
        // result created above.
        if (emptyYunIdList.isEmpty()) {
            return addMembers(accountList); // 全量有云id,直接添加
        }
        final List<String> emailList = new ArrayList<>(emptyYunIdList.size()); // 要查询的邮箱
        for (Contact contact : emptyYunIdList) {
            String email = contact.email();
            if (!TextUtils.isEmpty(email)) {
                emailList.add(email);
            }
        }

        // Contacts with neither an id nor an email are silently left out of the add.
        if (emailList.isEmpty()) {
            return addMembers(accountList); // 没有可查询的邮箱,直接添加已有云id
        } else {
            // Shared by the add callback and both lookup branches, so each path fills the same
            // result before setting it on the LiveData returned below.
            final LiveDataResult<String> result1 = new LiveDataResult<>();

            final RequestCallbackWrapper callbackWrapper =
                    new RequestCallbackWrapper<List<String>>() { // 添加群用户的回调
                        @Override
                        public void onResult(int code, List<String> list,
                                             Throwable throwable) {
                            if (code == 200) {
                                result1.setData("");
                            } else {
                                result1.setError(throwable);
                            }
                            result1.setCode(code);
                            result.setValue(result1);
                        }
                    };

            // Joins the emails with commas and no trailing separator, so ["a@x", "b@y"] becomes
            // "a@x,b@y".
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = emailList.size(); i < size; i++) {
                if (i >= 1) {
                    sb.append(",");
                }
                sb.append(emailList.get(i));
            }
            // 有邮箱,请求云信id,后添加团队
            IMHttpClient.getIMApi().queryIMContact(
                            AccountManager.INSTANCE.getEmailDomain(), sb.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<IMApiResponse<IMContactModel>>() {
                        @Override
                        public void onCompleted() {
                        }

                        // A failed lookup still adds the accounts that already had ids; only when
                        // none exist does the call fail with "member empty".
                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "onError: ");
                            if (!accountList.isEmpty()) {
                                TeamHelperEx.addMembers(mTeamId, accountList,
                                        callbackWrapper);
                            } else {
                                result1.setError(new Throwable("member empty"));
                                result.setValue(result1);
                            }
                        }

                        @Override
                        public void onNext(IMApiResponse<IMContactModel> response) {
                            // observeOn places this callback on the main thread, so accountList
                            // can be extended and setValue called here.
                            if (response != null && response.getData() != null) {
                                List<IMContact> imContactList
                                        = response.getData().getItemList();
                                List<String> remainList =
                                        new ArrayList<>(imContactList.size());
                                for (IMContact imContact : imContactList) {
                                    String yxId = imContact.getYunxinAccountId();
                                    // Ids returned by the lookup are filtered against existing
                                    // members the same way as the direct ids.
                                    if (alreadyExistSet.contains(yxId)) {
                                        continue;
                                    }
                                    remainList.add(yxId);
                                }
                                accountList.addAll(remainList); // 添加查询到的云信id
                            }
                            // If every contact turned out to be in the group already, nothing is
                            // sent and the result reports "member empty".
                            if (!accountList.isEmpty()) {
                                TeamHelperEx.addMembers(mTeamId, accountList,
                                        callbackWrapper);
                            } else {
                                result1.setError(new Throwable("member empty"));
                                result.setValue(result1);
                            }
                        }
                    });
        }

        // Returned before the lookup finishes; the value arrives later through the callbacks
        // above.
        return result;
    }

    /**
     * On success the SDK's result is converted with TeamHelperEx.cast; success requires a null
     * throwable, a non-null response and a non-null team.
     */
    public LiveData<LiveDataResult<TeamApi.CreateTeamResult>> createTeam(String teamName, List<String> members) {
        MutableLiveData<LiveDataResult<TeamApi.CreateTeamResult>> result = new MutableLiveData<>();
        LiveDataResult<TeamApi.CreateTeamResult> createTeamResult = new LiveDataResult<>();
        TeamHelperEx.createTeam(teamName, members, new RequestCallbackWrapper<CreateTeamResult>() {
            @Override
            public void onResult(int code, CreateTeamResult resp, Throwable throwable) {
                if (throwable == null && resp != null && resp.getTeam() != null) {
                    createTeamResult.setData(TeamHelperEx.cast(resp));
                    Timber.d("createTeam: success tid %s", resp.getTeam().getId());
                } else {
                    createTeamResult.setError(throwable);
                    Timber.d("createTeam: failed code " + code + "  " + throwable);
                }
                createTeamResult.setCode(code);
                result.setValue(createTeamResult);
            }
        });
        return result;
    }

    /**
     * Success is code 200 only; otherwise the possibly null throwable is stored.
     */
    public LiveData<LiveDataResult<String>> dismissTeam() {
        MutableLiveData<LiveDataResult<String>> result = new MutableLiveData<>();
        LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperEx.dismissTeam(mTeamId, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void unused, Throwable throwable) {
                if (200 == code) {
                    resultData.setData("");
                } else {
                    resultData.setError(throwable);
                }
                resultData.setCode(code);
                result.setValue(resultData);
            }
        });
        return result;
    }

    /**
     * Success depends only on a non-null bean, regardless of the code, which is recorded in both
     * cases.
     */
    public LiveData<LiveDataResult<TeamInfoBean>> fetchTeamInfo() {
        MutableLiveData<LiveDataResult<TeamInfoBean>> result = new MutableLiveData<>();
        LiveDataResult<TeamInfoBean> resultData = new LiveDataResult<>();
        TeamHelperEx.fetchTeamInfo(mTeamId, 0, new RequestCallbackWrapper<TeamInfoBean>() {
            @Override
            public void onResult(int code, TeamInfoBean teamInfoBean,
                                 Throwable throwable) {
                if (teamInfoBean != null) {
                    resultData.setData(teamInfoBean);
                } else {
                    resultData.setError(throwable);
                }
                resultData.setCode(code);
                result.setValue(resultData);
            }
        });
        return result;
    }

    /**
     * 查询群成员名称
     */
    public LiveData<Map<String, Contact>> fetchTeamName(List<TeamMember> members) {
        // 获取群成员对应的联系人名称
        if (members != null && !members.isEmpty()) {
            // Only accounts missing from the shared map are requested. Example: members [a, b, c]
            // with a cached asks for [b, c]; if all are cached, no request is made. Answers are
            // merged by mQueryContactsListener, and the returned LiveData is the same cumulative
            // one on every call.
            List<String> accountList = new ArrayList<>();
            for (TeamMember member : members) {
                String account = member.getAccount();
                if (mTeamContactMap.containsKey(account)) {
                    continue;
                }
                accountList.add(account);
            }
            if (!accountList.isEmpty()) {
                IMContactManager.INSTANCE.askForContacts(accountList);
            }
        }
        return getTeamContactData();
    }

    /**
     * The first call creates the LiveData and registers the add, remove and sync observers; it
     * loads the current state only if loadData has already run, since otherwise loadData will do
     * it.
     */
    public LiveData<Boolean> getStickTopData() {
        if (mStickTopData == null) {
            mStickTopData = new MutableLiveData<>();
            MsgServiceObserve msgServiceObserve = NIMClient.getService(MsgServiceObserve.class);
            msgServiceObserve.observeAddStickTopSession(mAddStickTopObserver, true);
            msgServiceObserve.observeRemoveStickTopSession(mRemoveStickTopObserver, true);
            msgServiceObserve.observeSyncStickTopSession(mSyncStickTopObserver, true);
            if (mDataLoadStarted) {
                // 获取数据
                refreshStickTopState();
            }
        }
        return mStickTopData;
    }

    /**
     * Same lazy pattern as getStickTopData: create, register the team change observer, and fetch
     * only if loadData already ran.
     */
    public LiveData<LiveDataResult<Team>> getTeamData() {
        if (mTeamData == null) {
            mTeamData = new MutableLiveData<>();
            // 注册监听
            NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(mTeamDataChangedObserver, true);
            if (mDataLoadStarted) {
                // 获取数据
                refreshTeamData();
            }
        }
        return mTeamData;
    }

    public LiveData<Map<String, Contact>> getTeamContactData() {
        return mTeamContactData;
    }

    public String getTeamId() {
        return mTeamId;
    }

    /**
     * Same lazy pattern for the member list, registering the member change observer on first call.
     */
    public LiveData<LiveDataResult<List<TeamMember>>> getTeamMemberData() {
        if (mTeamMemberData == null) {
            mTeamMemberData = new MutableLiveData<>();
            // 注册监听
            NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(mTeamMemberDataChangedObserver, true);
            if (mDataLoadStarted) {
                // 获取数据
                refreshTeamMemberData();
            }
        }
        return mTeamMemberData;
    }

    /**
     * Runs once per instance; later calls return at once. Each refresh skips LiveData not yet
     * requested, and those getters fetch for themselves once mDataLoadStarted is true.
     */
    public void loadData() {
        if (mDataLoadStarted) {
            return;
        }
        Timber.d("loadData: ");
        mDataLoadStarted = true;
        refreshTeamData();
        refreshTeamMemberData();
        refreshStickTopState();
    }

    /**
     * After a successful mute the team message setting is also updated, with a null callback, so
     * its outcome is not part of this result.
     */
    public LiveData<LiveDataResult<String>> muteTeam(boolean mute) {
        MutableLiveData<LiveDataResult<String>> result = new MutableLiveData<>();
        LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperEx.mute(mTeamId, SessionTypeEnum.Team, mute, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void unused, Throwable throwable) {
                if (200 == code) {
                    resultData.setData("");
                    TeamHelperEx.muteTeamMsg(mTeamId, mute, null);
                } else {
                    resultData.setError(throwable);
                }
                resultData.setCode(code);
                result.setValue(resultData);
            }
        });
        return result;
    }

    /**
     * Unregisters before the view model is dropped so the SDK and UIKit stop calling back into it.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        unRegisterObservers();
    }

    /**
     * Success needs both code 200 and a non-null list; on failure the error is never null, as an
     * empty Throwable stands in when the callback gives none.
     */
    public LiveData<LiveDataResult<List<IMContact>>> queryAccountList(List<String> emailList) {
        MutableLiveData<LiveDataResult<List<IMContact>>> result = new MutableLiveData<>();
        LiveDataResult<List<IMContact>> resultData = new LiveDataResult<>();
        TeamHelperEx.fetchIMContactByEmail(emailList, new RequestCallbackWrapper<List<IMContact>>() {
            @Override
            public void onResult(int code, List<IMContact> contactList, Throwable throwable) {
                //通讯录查询成功
                if ((200 == code) && (contactList != null)) {
                    resultData.setData(contactList);
                } else {
                    resultData.setError(throwable != null ? throwable : new Throwable());
                }
                resultData.setCode(code);
                result.setValue(resultData);
            }
        });
        return result;
    }

    /**
     * Success is code 200 only; the code is recorded either way.
     */
    public LiveData<LiveDataResult<String>> quitTeam() {
        MutableLiveData<LiveDataResult<String>> result = new MutableLiveData<>();
        LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperEx.quitTeam(mTeamId, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void unused, Throwable throwable) {
                if (200 == code) {
                    resultData.setData("");
                } else {
                    resultData.setError(throwable);
                }
                resultData.setCode(code);
                result.setValue(resultData);
            }
        });
        return result;
    }

    /**
     * Reads the local StickTopCache, not the server, and uses postValue so it can be called from
     * any thread, including SDK observer callbacks.
     */
    public void refreshStickTopState() {
        if (mStickTopData == null) {
            return;
        }
        boolean isStickTop = StickTopCache.INS.isStickTop(mTeamId, SessionTypeEnum.Team);
        mStickTopData.postValue(isStickTop);
    }

    /**
     * Results arrive in mTeamSimpleCallback, which only publishes successful fetches.
     */
    public void refreshTeamData() {
        if (mTeamData == null) {
            return;
        }
        mTeamProvider.fetchTeamById(mTeamId, mTeamSimpleCallback);
    }

    /**
     * Results arrive in mTeamMemberSimpleCallback, which sorts them before publishing.
     */
    public void refreshTeamMemberData() {
        if (mTeamMemberData == null) {
            return;
        }
        mTeamProvider.fetchTeamMemberList(mTeamId, mTeamMemberSimpleCallback);
    }

    /**
     * Same success rule as addManagers: a null throwable and a non-null list, not the code.
     */
    public LiveData<LiveDataResult<String>> removeManagers(List<String> accounts) {
        MutableLiveData<LiveDataResult<String>> result = new MutableLiveData<>();
        LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperEx.removeManagers(mTeamId, accounts, new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> teamMembers, Throwable throwable) {
                if (throwable == null && teamMembers != null) {
                    resultData.setData("");
                } else {
                    resultData.setError(throwable);
                }
                resultData.setCode(code);
                result.setValue(resultData);
            }
        });
        return result;
    }

    /**
     * Removes a single account; success is code 200 only.
     */
    public LiveData<LiveDataResult<String>> removeMembers(String yunxinAccount) {
        MutableLiveData<LiveDataResult<String>> result = new MutableLiveData<>();
        LiveDataResult<String> response = new LiveDataResult<>();
        TeamHelperEx.removeMembers(mTeamId, yunxinAccount, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void unused, Throwable throwable) {
                if (200 == code) {
                    response.setData("");
                } else {
                    response.setError(throwable);
                }
                response.setCode(code);
                result.setValue(response);
            }
        });
        return result;
    }

    /**
     * getStickTopData must have been called first, since both callbacks set mStickTopData
     * directly. On failure the LiveData is set back to the state before the request, so a toggle
     * that failed returns to where it was.
     */
    public void stickTop(boolean stick) {
        MsgService msgService = NIMClient.getService(MsgService.class);
        if (!stick) {
            msgService.removeStickTopSession(mTeamId, SessionTypeEnum.Team, "")
                    .setCallback(new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void unused, Throwable throwable) {
                            Timber.i("stickTopTeamInfo cancel, code: %s", code);
                            if (200 == code) {
                                // The cache is updated before setting the LiveData so later reads
                                // by refreshStickTopState agree, and the bus event lets other
                                // screens refresh their stick-top state.
                                StickTopCache.INS.unStickTop(mTeamId, SessionTypeEnum.Team);
                                mStickTopData.setValue(false);
                                LiveEventBus.get("KEY_STICK_TOP_CHANGE")
                                        .post(new StickTopChangeEvent(mTeamId, SessionTypeEnum.Team));
                            } else {
                                mStickTopData.setValue(true);
                            }
                        }
                    });
        } else {
            msgService.addStickTopSession(mTeamId, SessionTypeEnum.Team, "")
                    .setCallback(new RequestCallbackWrapper<StickTopSessionInfo>() {
                        @Override
                        public void onResult(int code, StickTopSessionInfo stickTopSessionInfo,
                                             Throwable throwable) {
                            Timber.i("stickTopTeamInfo add, code: %s", code);
                            if (200 == code) {
                                // The session info returned by the SDK is recorded so the cache
                                // matches the server.
                                StickTopCache.INS.recordStickTop(stickTopSessionInfo, true);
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
     * The leave flag is passed through unchanged; success again requires a null throwable and a
     * non-null list.
     */
    public LiveData<LiveDataResult<String>> transferTeam(String account, boolean leave) {
        MutableLiveData<LiveDataResult<String>> result = new MutableLiveData<>();
        LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperEx.transferTeam(mTeamId, account, leave, new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> teamMembers, Throwable throwable) {
                if (throwable == null && teamMembers != null) {
                    resultData.setData("");
                } else {
                    resultData.setError(throwable);
                }
                resultData.setCode(code);
                result.setValue(resultData);
            }
        });
        return result;
    }

    /**
     * On failure with no throwable, the error message is the code itself, so code 500 gives a
     * Throwable with message "500".
     */
    public LiveData<LiveDataResult<String>> updateTeamInfo(TeamFieldEnum key, String value) {
        MutableLiveData<LiveDataResult<String>> result = new MutableLiveData<>();
        LiveDataResult<String> resultData = new LiveDataResult<>();
        TeamHelperEx.updateTeamInfo(mTeamId, key, value, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void unused, Throwable throwable) {
                if (code == 200) {
                    resultData.setData("");
                } else {
                    resultData.setError(throwable != null ? throwable : new Throwable(code + ""));
                }
                resultData.setCode(code);
                result.setValue(resultData);
            }
        }, false);
        return result;
    }

    /**
     * A sync replaces cache entries for the whole list, then re-reads this team's flag; the
     * refresh does nothing if the stick-top LiveData was never requested.
     */
    public final NimObserver<List<StickTopSessionInfo>> mSyncStickTopObserver
            = stickTopSessionInfos -> {
        StickTopCache.INS.recordStickTop(stickTopSessionInfos, true);
        refreshStickTopState();
    };

    /**
     * Records a single session as stuck, then re-reads this team's flag from the cache.
     */
    public final NimObserver<StickTopSessionInfo> mAddStickTopObserver
            = stickTopSessionInfo -> {
        StickTopCache.INS.recordStickTop(stickTopSessionInfo, true);
        refreshStickTopState();
    };

    /**
     * Records the session as not stuck, then re-reads the flag, so the LiveData follows changes
     * made elsewhere.
     */
    public final NimObserver<StickTopSessionInfo> mRemoveStickTopObserver
            = stickTopSessionInfo -> {
        StickTopCache.INS.recordStickTop(stickTopSessionInfo, false);
        refreshStickTopState();
    };

    /**
     * Only changes to this view model's team trigger a refresh; other teams in the update are
     * ignored.
     */
    public final TeamDataChangedObserver mTeamDataChangedObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teamList) {
            for (Team team : teamList) {
                if (team.getId().equals(mTeamId)) {
                    refreshTeamData();
                    // One refresh is enough even if the list holds this team more than once.
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team.getId().equals(mTeamId)) {
                // A removed team is refetched too, and because only successful fetches publish, a
                // failed fetch leaves the last team value in place.
                refreshTeamData();
            }
        }
    };

    /**
     * Failed fetches are dropped and mTeamData keeps its previous value; setValue means this
     * callback must arrive on the main thread.
     */
    public final SimpleCallback<Team> mTeamSimpleCallback = new SimpleCallback<Team>() {
        @Override
        public void onResult(boolean success, Team team, int code) {
            if (success) {
                LiveDataResult<Team> result = new LiveDataResult<Team>();
                result.setCode(code);
                result.setData(team);
                mTeamData.setValue(result);
            }
        }
    };

    /**
     * Sorts the member list in place before posting. The owner comes first, then managers ahead of
     * other types, then ascending join time within a type. Example: normal joined 100, manager
     * 300, owner 200, manager 50 sorts to owner, manager 50, manager 300, normal 100.
     */
    public final SimpleCallback<List<TeamMember>> mTeamMemberSimpleCallback = new SimpleCallback<List<TeamMember>>() {
        @Override
        public void onResult(boolean success, List<TeamMember> result, int code) {
            // Logs the count, with 0 for a null list, before the success check.
            Timber.i("onResult: TeamMember %s", result == null ? 0 : result.size());
            if (success) {
                LiveDataResult<List<TeamMember>> teamMembers = new LiveDataResult<>();
                if (result != null && !result.isEmpty()) {
                    Collections.sort(result, new Comparator<TeamMember>() {
                        @Override
                        public int compare(TeamMember member1, TeamMember member2) {
                            if (member1.getType() == TeamMemberType.Owner) {
                                return -1;
                            } else if (member2.getType() == TeamMemberType.Owner) {
                                return 1;
                            }
                            if (member1.getType() != member2.getType()) {
                                return member1.getType() == TeamMemberType.Manager ? -1 : 1;
                            }
                            return Long.compare(member1.getJoinTime(), member2.getJoinTime());
                        }
                    });
                }
                teamMembers.setCode(code);
                teamMembers.setData(result);
                // postValue allows this callback to come from any thread; a null or empty list is
                // still published on success.
                mTeamMemberData.postValue(teamMembers);
            }
        }
    };

    /**
     * Refreshes on every member update or removal without checking which team it belongs to, and
     * the fetch always targets mTeamId.
     */
    public final TeamMemberDataChangedObserver mTeamMemberDataChangedObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> teamMembers) {
            refreshTeamMemberData();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> members) {
            refreshTeamMemberData();
        }
    };

    /**
     * Errors and finish notices are ignored; only successful results change the map.
     */
    public final IMContactManager.QueryContactsListener mQueryContactsListener =
            new IMContactManager.QueryContactsListener() {
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onFinish(List<String> accounts) {
                }

                @Override
                public void onSuccess(Map<String, Contact> contactMap) {
                    // An empty result leaves the map alone and sends no notification.
                    if (!contactMap.isEmpty()) {
                        for (Map.Entry<String, Contact> entry : contactMap.entrySet()) {
                            String key = entry.getKey();
                            Contact contact = entry.getValue();
                            // Entries with an empty key or a null contact are skipped so the map
                            // never holds them.
                            if (!TextUtils.isEmpty(key) && contact != null) {
                                mTeamContactMap.put(key, contact);
                            }
                        }
                        // The same map instance is set again to notify observers; setValue
                        // requires this to run on the main thread.
                        mTeamContactData.setValue(mTeamContactMap);
                    }
                }
            };
}
