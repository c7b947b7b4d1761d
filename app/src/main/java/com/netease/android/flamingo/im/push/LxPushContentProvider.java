/*
 * Supplies the SDK, through CustomPushContentProvider, with push text and payload for outgoing IM
 * messages. getPushPayload delegates to getPayload. That method stores the session type and target
 * id under the key constants that PushMessageHandler.onNotificationClicked reads back on a tap. It
 * then adds three vendor-specific sections ("vivoField", "hwField", "oppoField"), each encoding
 * the same session id and type in its own click format, plus pushType "message". A single instance
 * holding the application context is created lazily by getInstance.
 */
package com.netease.android.flamingo.im.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.android.flamingo.im.ui.activity.MixPushActivity;
import com.netease.android.flamingo.im.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义推送消息内容提供者，根据不同的消息类型，提供不同的推送内容
 */
public class LxPushContentProvider implements CustomPushContentProvider {
    private final Context mContext;
    private static volatile LxPushContentProvider sProvider = null;

    private LxPushContentProvider(Context context) {
        // Keeps only the application context, so the long-lived singleton never retains an
        // Activity.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Serializes an explicit intent for MixPushActivity into an "intent:" URI. The session type is
     * stored as a string extra, the same form PushMessageHandler parses with Integer.parseInt.
     */
    private String generateIntentUriString(int sessionType, String sid) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mContext, MixPushActivity.class));
        intent.putExtra(PushMessageHandler.PAYLOAD_SESSION_ID, sid);
        intent.putExtra(PushMessageHandler.PAYLOAD_SESSION_TYPE, String.valueOf(sessionType));

        return intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    /**
     * Synchronized, so only one instance is ever created. The context from the first call is the
     * one kept, and contexts passed on later calls are ignored.
     */
    public static synchronized LxPushContentProvider getInstance(Context context) {
        if (sProvider == null) {
            sProvider = new LxPushContentProvider(context);
        }
        return sProvider;

    }

    /**
     * IM消息到推送属性
     */
    private Map<String, Object> getPayload(IMMessage im) {
        // A null message yields an empty map rather than null.
        Map<String, Object> payload = new HashMap<>();
        if (im == null) {
            return payload;
        }
        int sessionType = im.getSessionType().getValue();
        payload.put(PushMessageHandler.PAYLOAD_SESSION_TYPE, sessionType);
        // For Team sessions the target is the session (team) id. For P2P it is the sender's
        // account, so a tap on the recipient's device opens the chat with the sender. Any other
        // session type leaves "", which omits the sessionId entry; the vendor sections are still
        // built, with the empty id.
        String to = "";
        if (im.getSessionType() == SessionTypeEnum.Team) {
            to = im.getSessionId();
        } else if (im.getSessionType() == SessionTypeEnum.P2P) {
            to = im.getFromAccount();
        }
        if (!TextUtils.isEmpty(to)) {
            payload.put(PushMessageHandler.PAYLOAD_SESSION_ID, to);
        }
        // vivo 推送
        setVivoField(payload, sessionType, to);

        // hw
        setHwField(payload, sessionType, to);

        setOppoField(payload, sessionType, to);
        payload.put("pushType", "message");

        return payload;
    }

    /**
     * Wraps a VIEW intent, carrying a deeplink URI with the session query parameters and
     * CLEAR_TOP, as {"click_action":{"type":1,"intent":...}}. For example, to "t1" with type n
     * gives "...?sessionId=t1&sessionType=n". If JSON building throws, "hwField" is left out of
     * the payload.
     */
    private void setHwField(Map<String, Object> payload, int sessionType, String to) {
        String uri = String.format("pushscheme://com.huawei.codelabpush/deeplink?sessionId=%s&sessionType=%s",
                to, sessionType);
        Intent mIntent = new Intent("android.intent.action.VIEW");
        mIntent.setData(Uri.parse(uri));
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String intent = mIntent.toUri(Intent.URI_INTENT_SCHEME);
        JSONObject score = new JSONObject();
        JSONObject actionObj = new JSONObject();
        try {
            actionObj.putOpt("type", 1).putOpt("intent", intent);
            score.putOpt("click_action", actionObj);
            payload.put("hwField", score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an activity-type click (action type 4) targeting MixPushActivity by class name. The
     * session id and type travel in action_parameters as a JSON string, such as
     * {"sessionId":"t1","sessionType":n}.
     */
    private void setOppoField(Map<String, Object> payload, int sessionType, String to) {
        Map<String, Object> oppoPayload = new HashMap<>();
        oppoPayload.put("channel_id", "OPPOPUSH推送");//已创建的渠道Id
        oppoPayload.put("click_action_type", 4);
        oppoPayload.put("click_action_activity", "com.netease.android.flamingo.im.ui.activity.MixPushActivity");
        JSONObject scheme = new JSONObject();
        try {
            scheme.putOpt(PushMessageHandler.PAYLOAD_SESSION_ID, to);
            scheme.putOpt(PushMessageHandler.PAYLOAD_SESSION_TYPE, sessionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //透传打开策略自定义参数
        oppoPayload.put("action_parameters", scheme.toString());//扩展参数，json格式
        payload.put("oppoField", oppoPayload);
    }

    /**
     * Opens an in-app page via URI (skipType 3), using the intent URI from
     * generateIntentUriString.
     */
    private void setVivoField(Map<String, Object> payload, int sessionType, String to) {
        Map<String, Object> vivoPayload = new HashMap<>();
        vivoPayload.put("classification", 1);
        vivoPayload.put("skipType", 3); //uri打开应用内页
        vivoPayload.put("skipContent", generateIntentUriString(sessionType, to));
        payload.put("vivoField", vivoPayload);
    }

    /**
     * Custom text is supplied only for text messages in Team or SUPER_TEAM sessions, and it is the
     * raw message content. Every other case returns null.
     */
    @Override
    public String getPushContent(IMMessage message) {
        if (SessionTypeEnum.Team == message.getSessionType() || SessionTypeEnum.SUPER_TEAM == message.getSessionType()) {
            if (message.getMsgType() == MsgTypeEnum.text) {
                return message.getContent();
            }
        }
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        return getPayload(message);
    }
}
