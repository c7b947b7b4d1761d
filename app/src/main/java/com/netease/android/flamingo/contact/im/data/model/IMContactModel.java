/*
 * Wraps a list of IM contacts; the setter returns this, so an instance can be created and filled
 * in one chained expression.
 */
package com.netease.android.flamingo.contact.im.data.model;

import com.netease.android.flamingo.contact.data.IMContact;

import java.util.List;

public class IMContactModel {
    private List<IMContact> itemList;

    public List<IMContact> getItemList() {
        return itemList;
    }

    public IMContactModel setItemList(List<IMContact> itemList) {
        this.itemList = itemList;
        return this;
    }
}
