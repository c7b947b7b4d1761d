/*
 * Mutable state for one contact-selection session: listener lists, selection limits, the chosen
 * contacts and the ids that must stay selected. It has no logic of its own. Its getters return the
 * live ArrayList fields rather than copies, so callers add listeners or contacts by changing those
 * lists. The lists are final and can never be replaced, and the scalar settings change only
 * through the setters.
 */
package com.netease.android.flamingo.contact;

import com.netease.android.flamingo.common.export.ContactItemType;

import java.util.ArrayList;

public final class ContactSelectTask {
    private boolean imSelection;

    private final ArrayList<ContactSelectManager.OnContactSelectedListener> listeners = new ArrayList<>();
    private final ArrayList<ContactSelectManager.OnContactPrimitiveSelectedListener> listenersWithPrimitive = new ArrayList<>();
    private boolean ignoreSelectedContactCount;
    private final ArrayList<ContactSelectManager.OnSelectedContactChangedListener> contactAddedListeners = new ArrayList<>();

    private boolean needFilterPublicContactAndEmailList;
    /**
     * Defaults to 500 until setMaxSelectCount is called; nothing here checks the selection against
     * it.
     */
    private int maxSelectCount = 500;
    private final ArrayList<ContactItemType> selectedContactItemTypeList = new ArrayList<>();//选择的联系人
    private final ArrayList<String> cannotCancelYunxinIdList = new ArrayList<>();//不可取消的yunxinid列表
    /**
     * Kept apart from cannotCancelYunxinIdList and never derived from its size here, so whoever
     * sets the two must keep them in step.
     */
    private int canNotCancelCount;//不可取消的数目
    /**
     * Null until setLastSelectType is first called.
     */
    private ContactSelectManager.SelectType lastSelectType;//最后一次选人类型

    /**
     * Filled only through the list that getLastSelectedContactList returns.
     */
    private final ArrayList<String> lastSelectedContactList = new ArrayList<>();

    public final int getCanNotCancelCount() {
        return canNotCancelCount;
    }

    /**
     * Returns the field itself, so changes the caller makes stay in this task.
     */
    public final ArrayList<String> getCannotCancelYunxinIdList() {
        return cannotCancelYunxinIdList;
    }

    public final ArrayList<ContactSelectManager.OnSelectedContactChangedListener> getContactAddedListeners() {
        return contactAddedListeners;
    }

    public final boolean getIgnoreSelectedContactCount() {
        return ignoreSelectedContactCount;
    }

    public final boolean getImSelection() {
        return imSelection;
    }

    public final ContactSelectManager.SelectType getLastSelectType() {
        return lastSelectType;
    }

    public final ArrayList<String> getLastSelectedContactList() {
        return lastSelectedContactList;
    }

    public final ArrayList<ContactSelectManager.OnContactSelectedListener> getListeners() {
        return listeners;
    }

    public final ArrayList<ContactSelectManager.OnContactPrimitiveSelectedListener> getListenersWithPrimitive() {
        return listenersWithPrimitive;
    }

    public final int getMaxSelectCount() {
        return maxSelectCount;
    }

    public final boolean getNeedFilterPublicContactAndEmailList() {
        return needFilterPublicContactAndEmailList;
    }

    public final ArrayList<ContactItemType> getSelectedContactItemTypeList() {
        return selectedContactItemTypeList;
    }

    public final void setCanNotCancelCount(int count) {
        canNotCancelCount = count;
    }

    public final void setIgnoreSelectedContactCount(boolean ignore) {
        ignoreSelectedContactCount = ignore;
    }

    public final void setImSelection(boolean selection) {
        imSelection = selection;
    }

    public final void setLastSelectType(ContactSelectManager.SelectType selectType) {
        lastSelectType = selectType;
    }

    public final void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public final void setNeedFilterPublicContactAndEmailList(boolean needFilter) {
        needFilterPublicContactAndEmailList = needFilter;
    }
}
