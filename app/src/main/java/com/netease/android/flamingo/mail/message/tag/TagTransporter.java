/*
 * Parks message lists and tag selection results in static maps under random UUID keys. Code can
 * then pass around only the key string and let another component retrieve the object later. Each
 * fetch removes the entry, so a key returns its value once and null after that.
 */
package com.netease.android.flamingo.mail.message.tag;

import com.netease.android.flamingo.mail.data.model.MessageListModel;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 邮件标签数据储存类
 *
 */
public class TagTransporter {
  /**
   * Entries stay in memory until they are fetched with their key.
   */
  private static HashMap<String, List<MessageListModel>> innerDataMap = new HashMap<>();

  private static HashMap<String, TagSelectResponse> innerResult = new HashMap<>();

  public static String storeMessageModeList(List<MessageListModel> models) {
    String key = UUID.randomUUID().toString();
    innerDataMap.put(key, models);
    return key;
  }

  public static String storeSelectResult(TagSelectResponse response) {
    String key = UUID.randomUUID().toString();
    innerResult.put(key, response);
    return key;
  }

  public static List<MessageListModel> fetchAndClearData(String key) {
    return innerDataMap.remove(key);
  }

  public static TagSelectResponse fetchSelectResult(String key) {
    return innerResult.remove(key);
  }
}
