/*
 * Fallback attachment that keeps an unrecognised data object as JSON text and re-parses that text
 * when sending.
 */
package com.netease.android.flamingo.im.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 默认自定义消息附件解析
 */
public class DefaultCustomAttachment extends CustomAttachment {

    public String content;

    public DefaultCustomAttachment() {
        // The type is always 0, so an attachment that arrived with type 9 is written back with
        // type 0.
        super(0);
    }

    public String getContent() {
        return content;
    }

    @Override
    public void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    public JSONObject packData() {
        JSONObject data = null;
        // Text that fails to parse yields null, and the JSON is then written without a data key.
        try {
            data = JSON.parseObject(content);
        } catch (Exception ignored) {

        }

        return data;
    }
}
