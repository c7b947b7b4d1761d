/*
 * Persists mail tags in a key-value store under one key, as a map from account email to tag list.
 * Every method looks up the list of the currently signed-in account. Each write reads the whole
 * TagStoreDao, edits the list in memory and stores the whole object back. Delete, update and
 * append then call afterOpt to upload the local list through MailTagViewModel, while putTags only
 * stores.
 */
package com.netease.android.flamingo.mail.message.tag;

import androidx.annotation.Nullable;

import com.netease.android.core.util.mmkv.config.KVObject;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.mail.viewmodels.MailTagViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邮件标签本地持久化，按账号存储
 *
 */
public class TagPersistent {

  /**
   * One entry holds the lists of all accounts. An empty TagStoreDao is the default when nothing is
   * stored yet.
   */
  public static KVObject<TagStoreDao> KV_MAIL_TAG_LIST = new KVObject(
      "kv_mail_tag_list",
          new TagStoreDao()
  );

  /**
   * Removes only the first tag whose name matches exactly, case-sensitive. If the account has no
   * list or no tag matches, it returns without writing or uploading.
   */
  public static void deleteTagModel(String tagName) {
    TagStoreDao dao = KV_MAIL_TAG_LIST.get();
    ArrayList<TagModel> values = dao.map.get(AccountManager.INSTANCE.getEmail());
    if(values == null) {
      return;
    }
    int index = -1;
    for(int i = 0; i < values.size(); i ++) {
      TagModel tmp = values.get(i);
      if(tmp.getName().equals(tagName)) {
        index = i;
        break;
      }
    }
    if(index == -1) {
      return;
    }
    values.remove(index);
    KV_MAIL_TAG_LIST.putSafely(dao);
    afterOpt();
  }

  /**
   * Renames and recolours every tag named oldName. It writes and uploads even when no tag matched.
   */
  public static void upDateTagModel(String oldName, TagModel tagModel) {
    TagStoreDao dao = KV_MAIL_TAG_LIST.get();
    ArrayList<TagModel> values = dao.map.get(AccountManager.INSTANCE.getEmail());
    for(int i = 0; i < values.size(); i ++) {
      TagModel tmp = values.get(i);
      if(tmp.getName().equals(oldName)) {
        tmp.setColor(tagModel.getColor());
        tmp.setName(tagModel.getName());
      }
    }
    KV_MAIL_TAG_LIST.putSafely(dao);
   afterOpt();
  }

  /**
   * The match here ignores case, unlike delete and update. So "Work" counts as existing when
   * "work" is stored.
   */
  public static boolean exist(String tagName) {
    List<TagModel> models = fetchTags();
    if(models == null) {
      return false;
    }
    for(int i = 0; i < models.size(); i ++) {
      TagModel tmp = models.get(i);
      if(tmp.getName().equalsIgnoreCase(tagName)) {
        return true;
      }
    }
    return false;
  }

  @Nullable
  public static List<TagModel> fetchTags() {
     // Returns null when the current account has never stored any tags.
     return KV_MAIL_TAG_LIST.get().map.get(AccountManager.INSTANCE.getEmail());
  }

  public static void appendTagModel(TagModel tagModel) {
    TagStoreDao dao = KV_MAIL_TAG_LIST.get();
    ArrayList<TagModel> tags = dao.map.get(AccountManager.INSTANCE.getEmail());
    // The account's first tag creates its list and registers it in the map.
    if(tags == null) {
      tags = new ArrayList<>();
      dao.map.put(AccountManager.INSTANCE.getEmail(), tags);
    }
    // Duplicate names are not rejected here; exist can check for them beforehand.
    tags.add(tagModel);
    KV_MAIL_TAG_LIST.putSafely(dao);
    afterOpt();
  }

  /**
   * Replaces the account's whole list and does not trigger an upload.
   */
  public static void putTags(ArrayList<TagModel> tagModels) {
    TagStoreDao dao = KV_MAIL_TAG_LIST.get();
    dao.map.put(AccountManager.INSTANCE.getEmail(), tagModels);
    KV_MAIL_TAG_LIST.putSafely(dao);
  }

  /**
   * Returns the colour of the last stored tag, or -1 when the account has no tags.
   */
  public static int afterColor() {
    List<TagModel> tags = fetchTags();
    if(tags == null || tags.isEmpty()) {
      return -1;
    }
    return tags.get(tags.size() - 1).getColor();
  }

  private static void afterOpt() {
    MailTagViewModel vm = MailTagViewModel.INSTANCE;
    vm.uploadLocalMailTagList();
  }

  public static class TagStoreDao {
    public  HashMap<String,ArrayList<TagModel>> map =new HashMap<>();
  }
}
