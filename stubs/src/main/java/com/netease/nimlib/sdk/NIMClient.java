// Stand-in for the IM SDK's NIMClient: configuration, login state and the registry of service stand-ins.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.invocation.AbstractService;
import com.netease.nimlib.invocation.ServiceProxy;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.AuthServiceStandIn;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceStandIn;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.MsgServiceStandIn;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.NosServiceStandIn;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.superteam.SuperTeamServiceStandIn;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.TeamServiceStandIn;

import java.util.HashMap;
import java.util.Map;

public final class NIMClient {
    /** Implementation of MixPushService, which lives with the SDK's own mixpush classes; handed out through ServiceProxy. */
    private static final String MIX_PUSH_SERVICE_IMPL = "com.netease.nimlib.mixpush.service.MixPushServiceImpl";

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Context context;
    private static SDKOptions options;
    private static boolean notificationEnabled = true;

    private NIMClient() {
    }

    public static void config(Context context, LoginInfo loginInfo, SDKOptions options) {
        NIMClient.context = context == null ? null : context.getApplicationContext();
        NIMClient.options = options == null ? new SDKOptions() : options;
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    /**
     * Only fills in default options when config has not run; nothing else starts here.
     */
    public static void initSDK() {
        if (options == null) {
            options = new SDKOptions();
        }
    }

    public static StatusCode getStatus() {
        return AuthServiceStandIn.get().getStatus();
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            service = create(clazz);
            services.put(clazz, service);
        }
        return (T) service;
    }

    private static Object create(Class<?> clazz) {
        if (clazz == AuthService.class || clazz == AuthServiceObserver.class) {
            return AuthServiceStandIn.get();
        }
        if (clazz == MsgService.class || clazz == MsgServiceObserve.class) {
            return MsgServiceStandIn.get();
        }
        if (clazz == TeamService.class || clazz == TeamServiceObserver.class) {
            return TeamServiceStandIn.get();
        }
        if (clazz == FriendService.class) {
            return new FriendServiceStandIn();
        }
        if (clazz == SuperTeamService.class) {
            return new SuperTeamServiceStandIn();
        }
        if (clazz == NosService.class) {
            return new NosServiceStandIn();
        }
        if (clazz.getName().equals("com.netease.nimlib.sdk.mixpush.MixPushService")) {
            try {
                return ServiceProxy.create(clazz, (AbstractService) Class.forName(MIX_PUSH_SERVICE_IMPL).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no implementation of " + clazz.getName(), e);
            }
        }
        // Any service interface not listed above throws here, whereas the IM SDK hands out each of
        // its service interfaces.
        throw new IllegalArgumentException("no service " + clazz.getName());
    }
}
