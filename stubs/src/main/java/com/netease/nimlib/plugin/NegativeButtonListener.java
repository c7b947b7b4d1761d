// Stand-in for the IM SDK's internal plugin interface: what a plugin registers (services, response handlers) and its lifecycle hooks.
package com.netease.nimlib.plugin;

import android.content.Context;

import com.netease.nimlib.protocol.handler.ResponseHandler;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.service.AbstractService;

import java.util.Map;

import org.json.JSONObject;

public interface NegativeButtonListener {
    Map<Class<?>, Class<? extends AbstractService>> getServices();

    Map<Class<? extends Response>, ResponseHandler> getResponseHandlers();

    void onInit(Context context);

    void onStart(Context context);

    void onStop(Context context);

    MsgAttachment parseAttachment(int type, JSONObject json);
}
