/*
 * Receives Honor push events and relays them to an app-supplied HonorPushMessageService. That
 * service is found once by resolving the app's own services for a dedicated action and creating
 * the first one that implements the interface. The instance is cached in static state shared by
 * every service instance and by HonorPush. New tokens go to the push platform under type 11 before
 * they reach the delegate.
 */
package com.netease.nimlib.mixpush.honor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.netease.nimlib.SdkGlobals;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.mixpush.platform.MixPushPlatforms;
import com.netease.nimlib.sdk.mixpush.HonorPushMessageService;

import java.util.List;

public class HonorPushService extends HonorMessageService {

    private static final String TAG = "HonorPushService";

    /**
     * Honor推送消息的 intent action
     */
    public static final String ACTION = "com.hihonor.push.action.MESSAGING_EVENT";

    private static HonorPushMessageService delegate;

    /**
     * Set before the lookup runs, so a lookup that finds nothing is never repeated in this
     * process.
     */
    private static boolean alreadySearch = false;

    /**
     * 按 action 查询本包内的服务，并通过类名反射创建
     */
    private static HonorPushMessageService queryIntentService(String action, Context context) {
        HonorPushMessageService service = null;
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        try {
            List<ResolveInfo> list = pm.queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER);
            if (list != null) {
                for (ResolveInfo info : list) {
                    // Only entries whose service belongs to this package are accepted. The first
                    // class assignable to HonorPushMessageService is created with its no-argument
                    // constructor and given onCreate with the context before use.
                    if (info.serviceInfo != null && info.serviceInfo.packageName.equals(context.getPackageName())) {
                        if (HonorPushMessageService.class.isAssignableFrom(Class.forName(info.serviceInfo.name))) {
                            service = (HonorPushMessageService) Class.forName(info.serviceInfo.name).newInstance();
                            service.onCreate(context);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure while loading or creating a class stops the search. The exception is
            // printed, not rethrown.
            e.printStackTrace();
        }
        return service;
    }

    /**
     * 本地搜索到合适的服务类
     */
    public static HonorPushMessageService searchService(Context context) {
        if (delegate != null) {
            return delegate;
        }

        // A null context returns null without marking the search done, so a later call with a
        // context can still search.
        if (context == null) {
            return null;
        }

        if (alreadySearch) {
            return null;
        }
        alreadySearch = true;

        return delegate = queryIntentService("com.netease.nimlib.mixpush.honor.action.MESSAGING_EVENT", context);
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg message) {
        NimLog.logPush("HonorPushService onMessageReceived");
        HonorPushMessageService delegate = searchService(SdkGlobals.getContext());
        if (delegate != null) {
            delegate.onMessageReceived(message);
        }
    }

    @Override
    public void onNewToken(String token) {
        NimLog.logPush("HonorPushService onNewToken");
        MixPushPlatforms.getPush(11).onToken(token);
        HonorPushMessageService delegate = searchService(SdkGlobals.getContext());
        if (delegate != null) {
            delegate.onNewToken(token);
        }
    }
}
