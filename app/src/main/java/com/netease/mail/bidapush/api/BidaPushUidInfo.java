/*
 * Holds an immutable pair of user type and uid and maps it to and from a JSON object with the keys
 * "utype" and "uid". toJsonObject and fromJsonObject use the same keys, so an object written by
 * one reads back with the other.
 */
package com.netease.mail.bidapush.api;

import org.json.JSONException;
import org.json.JSONObject;

public class BidaPushUidInfo {
    private final int uType;
    private final String uid;

    public BidaPushUidInfo(int uType, String uid) {
        this.uType = uType;
        this.uid = uid;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("utype", uType);
        jsonObject.put("uid", uid);

        return jsonObject;
    }

    /**
     * getInt and getString throw JSONException when a key is missing or cannot be coerced, so a
     * partial object fails rather than getting defaults.
     */
    public static BidaPushUidInfo fromJsonObject(JSONObject jsonObject) throws JSONException {
        int utype = jsonObject.getInt("utype");
        String uid = jsonObject.getString("uid");

        return new BidaPushUidInfo(utype, uid);
    }

    public int getType() {
        return uType;
    }

    public String getUid() {
        return uid;
    }
}
