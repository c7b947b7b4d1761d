/*
 * Keeps one persisted QuickCacheModel and lets callers drop one message's entry from it.
 */
package com.netease.android.flamingo.mail.message.detail.quickoperate.kv;

import com.netease.android.core.util.mmkv.config.KVObject;

public class QuickLocalCache {

    public static KVObject<QuickCacheModel> KV_QUICK_REPLY = new KVObject<>("kv_quick_reply", new QuickCacheModel());

    /**
     * Reads, edits, then writes back the whole model; an id not in the map leaves the map
     * unchanged, but the model is still written back.
     */
    public static void clean(String messageId) {
        QuickCacheModel cacheModel = KV_QUICK_REPLY.get();
        cacheModel.map.remove(messageId);
        KV_QUICK_REPLY.putSafely(cacheModel);
    }

}
