/*
 * Base for custom attachments. Subclasses supply parseData and packData; this class wraps their
 * output in the type/data JSON of CustomAttachParser when sending, and drops a null data object
 * when receiving.
 */
package com.netease.android.flamingo.im.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件，业务方需定义新类继承此类来实现具体的附件解析
 */
public abstract class CustomAttachment implements MsgAttachment {

    public int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    public abstract void parseData(JSONObject data);

    public abstract JSONObject packData();

    /**
     * The send flag is ignored, so the same JSON is produced either way.
     */
    @Override
    public String toJson(boolean send) {
        JSONObject data = packData();
        return CustomAttachParser.packData(type, data);
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    public int getType() {
        return type;
    }
}
