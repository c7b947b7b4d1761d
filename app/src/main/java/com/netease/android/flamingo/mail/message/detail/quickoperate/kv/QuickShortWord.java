/*
 * Keeps each account's list of quick-reply short words in persistent key-value storage, keyed by
 * the signed-in email. fetchShorWords returns that list. On first use it seeds 14 defaults; once
 * per account, tracked by a OnceRunner flag, it instead migrates an existing list by inserting and
 * appending new words, and either path writes the result back. use moves a chosen word to the
 * front, so the last used word comes first. Both methods share the stored model and read it
 * through KV_SHORT_WORDS.get().
 */
package com.netease.android.flamingo.mail.message.detail.quickoperate.kv;

import com.netease.android.core.extension.TopExtensionKt;
import com.netease.android.core.runners.OnceRunner;
import com.netease.android.core.util.mmkv.config.KVObject;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.detail.quickoperate.QuickEditLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class QuickShortWord {

    /**
     * Serialized holder that maps an account email to its ordered short-word list.
     */
    public static class QuickShortWordModel {
        public Map<String, List<QuickEditLayout.ShortWordItem>> innerData = new HashMap<>();
    }

    private static final String key_local_short_words = "key_local_short_words";


    /**
     * Persisted under key_local_short_words; the empty model is the default when nothing is
     * stored.
     */
    public static KVObject<QuickShortWordModel> KV_SHORT_WORDS = new KVObject<>(key_local_short_words, new QuickShortWordModel());


    private static QuickShortWord shortWord;

    /**
     * Lazily creates one shared instance on the first call; later calls return that same object.
     */
    public static QuickShortWord instance() {
        if (shortWord == null) {
            shortWord = new QuickShortWord();
        }
        return shortWord;
    }

    /**
     * A null or empty stored list is replaced by defaults. A non-empty list is migrated only while
     * this account's flag is unset, and otherwise it is returned as stored.
     */
    public List<QuickEditLayout.ShortWordItem> fetchShorWords() {
        String accid = AccountManager.INSTANCE.getEmail();
        List<QuickEditLayout.ShortWordItem> oldShortWords = KV_SHORT_WORDS.get().innerData.get(accid);
        // The flag name includes the account, so each account tracks its own migration separately.
        OnceRunner onceRunner = OnceRunner.getOnceRunner("add_new_words_" + accid);

        List<QuickEditLayout.ShortWordItem> strictShortWordItemList;
        if (oldShortWords != null && !oldShortWords.isEmpty()) {
            if (!onceRunner.hasAlreadyRan()) {
                strictShortWordItemList = this.addNewShortWords(oldShortWords);
                QuickShortWordModel shortWordModel = KV_SHORT_WORDS.get();
                shortWordModel.innerData.put(accid, strictShortWordItemList);
                KV_SHORT_WORDS.putSafely(shortWordModel);
                onceRunner.alreadyRan();
            } else {
                strictShortWordItemList = oldShortWords;
            }
        } else {
            // Seeding also sets the flag because the defaults already contain every word the
            // migration adds; without this, a later call would add those words a second time.
            strictShortWordItemList = this.initializeShortWords();
            QuickShortWordModel shortWordModel = KV_SHORT_WORDS.get();
            shortWordModel.innerData.put(accid, strictShortWordItemList);
            KV_SHORT_WORDS.putSafely(shortWordModel);
            onceRunner.alreadyRan();
        }

        return strictShortWordItemList;
    }

    /**
     * Builds a new list from the old one. Example: old [a, b, c] becomes [a, b, thanks_en,
     * approved, c, got_it, received_with_thanks]. An old list of one item gets only the two
     * trailing words, because index 1 is never reached.
     */
    private List<QuickEditLayout.ShortWordItem> addNewShortWords(List<QuickEditLayout.ShortWordItem> oldShortWordItemList) {
        ArrayList<QuickEditLayout.ShortWordItem> result = new ArrayList<>();
        for (int i = 0; i < oldShortWordItemList.size(); i++) {
            result.add(oldShortWordItemList.get(i));

            if (i == 1) {
                result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_thanks_en)));
                result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_approved)));
            }

            // Renames in place. The same object was already added to result, so the new name shows
            // in result and also in the old list.
            if(Objects.equals(oldShortWordItemList.get(i).nameWord, "OK")){
                QuickEditLayout.ShortWordItem okWordItem = oldShortWordItemList.get(i);
                okWordItem.nameWord = TopExtensionKt.getString(R.string.mail__s_ok);
            }
        }
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_got_it)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_received_with_thanks)));
        return result;
    }

    /**
     * Fourteen default words in display order, read from string resources at call time.
     */
    private List<QuickEditLayout.ShortWordItem> initializeShortWords() {
        ArrayList<QuickEditLayout.ShortWordItem> result = new ArrayList<>();
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_good)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_receive)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_thanks_en)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_approved)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_awesome)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_thanks)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_ok)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_make_you_suffer)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_happy_cooperation)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_no_problem)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_agree)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_ee)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_got_it)));
        result.add(new QuickEditLayout.ShortWordItem(TopExtensionKt.getString(R.string.mail__s_received_with_thanks)));
        return result;
    }

    /**
     * Does nothing when the account has no stored list or the item is not in it; the removal
     * depends on ShortWordItem's equality.
     */
    public void use(QuickEditLayout.ShortWordItem item) {
        String accid = AccountManager.INSTANCE.getEmail();
        List<QuickEditLayout.ShortWordItem> oldShortWords = KV_SHORT_WORDS.get().innerData.get(accid);
        boolean needUpdate = oldShortWords != null ? oldShortWords.remove(item) : false;
        if (needUpdate) {
            // Inserting at index 0 after the removal keeps the size the same and puts the used
            // word first.
            oldShortWords.add(0, item);
            QuickShortWordModel shortWordModel = KV_SHORT_WORDS.get();
            shortWordModel.innerData.put(accid, oldShortWords);
            KV_SHORT_WORDS.put(shortWordModel);
        }
    }

}
