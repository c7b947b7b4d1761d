/*
 * Holds quick-reply data in insertion order, keyed by a string that QuickLocalCache.clean treats
 * as a message id.
 */
package com.netease.android.flamingo.mail.message.detail.quickoperate.kv;

import com.netease.android.flamingo.mail.message.detail.quickoperate.QuickReplyData;

import java.util.LinkedHashMap;

public class QuickCacheModel {
    public LinkedHashMap<String, QuickReplyData> map = new LinkedHashMap<>();
}
