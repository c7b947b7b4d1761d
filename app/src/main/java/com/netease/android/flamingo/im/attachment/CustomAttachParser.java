/*
 * Turns custom attachment JSON into attachment objects and builds that JSON back from a type and a
 * data object. The JSON is an object with an int under the type key and an object under the data
 * key. parse picks the attachment class from the type and hands the data object to its fromJson.
 * packData is what CustomAttachment.toJson calls to write the JSON, so both methods must agree on
 * the two keys.
 */
package com.netease.android.flamingo.im.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";


    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing or non-numeric type throws here; the catch below swallows it and parse
            // returns null.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);

            // These five types yield no attachment, so null is returned. SnapChat and Sticker
            // share the sticker class. Any other value, e.g. 9, falls to the default class, which
            // keeps the raw data.
            switch (type) {
                case CustomAttachmentType.Guess:
                case CustomAttachmentType.RTS:
                case CustomAttachmentType.RedPacket:
                case CustomAttachmentType.OpenedRedPacket:
                case CustomAttachmentType.MultiRetweet:
                    break;
                case CustomAttachmentType.SnapChat:
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            // fromJson itself skips a null data object, so JSON without a data key gives an
            // attachment with nothing parsed.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception ignored) {

        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data object leaves the data key out entirely, and parse then reads it back as
        // null.
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
