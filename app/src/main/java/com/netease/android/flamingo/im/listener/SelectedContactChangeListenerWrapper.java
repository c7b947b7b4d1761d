/*
 * Re-declares the five callbacks of ContactSelectManager.OnSelectedContactChangedListener and adds
 * no members of its own, so implementers get single and list contact additions and removals, and
 * onFull, through this one type.
 */
package com.netease.android.flamingo.im.listener;

import com.netease.android.flamingo.contact.ContactItemType;
import com.netease.android.flamingo.contact.ContactSelectManager;

import java.util.List;

public interface SelectedContactChangeListenerWrapper extends ContactSelectManager.OnSelectedContactChangedListener {
    @Override
    void onContactAdded(ContactItemType contactItemType, boolean toast);
    @Override
    void onFull();
    @Override
    void onContactListAdded(List<? extends ContactItemType> list);
    @Override
    void onContactListRemoved(List<? extends ContactItemType> list);
    @Override
    void onContactRemoved(ContactItemType contactItemType);
}
