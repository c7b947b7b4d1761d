// Stand-in for the IM SDK's login service: any account with a non-empty token logs in locally; observers hear the state changes.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.Observers;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthServiceStandIn implements AuthService, AuthServiceObserver {
    private static final AuthServiceStandIn INSTANCE = new AuthServiceStandIn();

    private final List<Observer<StatusCode>> onlineObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<LoginSyncStatus>> syncObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<Boolean>> teamMemberSyncObservers = new CopyOnWriteArrayList<>();
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String account;
    private volatile String token;

    public static AuthServiceStandIn get() {
        return INSTANCE;
    }

    public StatusCode getStatus() {
        return status;
    }

    /** The token the account logged in with (the chat service checks it), or null. */
    public String getToken() {
        return token;
    }

    /** The account logged in, or null. */
    public String getAccount() {
        return account;
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account and token log in at once, with no server check, unlike the IM SDK,
        // which verifies the token with its server.
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()
                || info.getToken() == null || info.getToken().isEmpty()) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        setStatus(StatusCode.LOGINING);
        account = info.getAccount();
        token = info.getToken();
        setStatus(StatusCode.LOGINED);
        // Sync start, sync done and team-member sync are announced straight after login, as there
        // is nothing to sync.
        Observers.notify(syncObservers, LoginSyncStatus.BEGIN_SYNC);
        Observers.notify(syncObservers, LoginSyncStatus.SYNC_COMPLETED);
        Observers.notify(teamMemberSyncObservers, Boolean.TRUE);
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        account = null;
        token = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        Observers.register(onlineObservers, observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        Observers.register(syncObservers, observer, register);
    }

    @Override
    public void observeLoginSyncTeamMembersCompleteResult(Observer<Boolean> observer, boolean register) {
        Observers.register(teamMemberSyncObservers, observer, register);
    }

    private void setStatus(StatusCode status) {
        if (this.status != status) {
            this.status = status;
            Observers.notify(onlineObservers, status);
        }
    }
}
