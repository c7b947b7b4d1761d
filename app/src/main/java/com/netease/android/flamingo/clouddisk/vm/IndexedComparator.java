/*
 * Implements one Comparator whose ordering depends on the id fixed at construction. Id 0 orders
 * Collaborator objects through CloudShareViewModel.compareCollaborators, and any other id orders
 * EmojiEntity objects through EmojiManager.compareRange.
 */
package com.netease.android.flamingo.clouddisk.vm;

import com.netease.android.flamingo.clouddisk.modeldata.Collaborator;
import com.netease.android.flamingo.im.bean.EmojiEntity;
import com.netease.android.flamingo.im.uikit.business.session.emoji.EmojiManager;

import java.util.Comparator;

public final class IndexedComparator implements Comparator {

  public final int id;

  public IndexedComparator(int i) {
    this.id = i;
  }

  @Override
  public final int compare(Object obj, Object obj2) {
    // The casts are unchecked, so the elements passed in must match the id's type; otherwise a
    // ClassCastException is thrown.
    switch (this.id) {
      case 0: {
        return CloudShareViewModel.compareCollaborators((Collaborator) obj,
            (Collaborator) obj2);
      }
      default: {
        return EmojiManager.compareRange((EmojiEntity) obj,
            (EmojiEntity) obj2);
      }
    }
  }
}
