/*
 * Wraps a list of IMContact; setItemList stores the given reference without copying and returns
 * this for chaining.
 */
package com.netease.android.flamingo.im.data.model;

import com.netease.android.flamingo.contact.data.IMContact;

import java.util.List;

public class IMContactModel {

  public List<IMContact> itemList;

  public List<IMContact> getItemList() {
    return itemList;
  }

  public IMContactModel setItemList(List<IMContact> itemList) {
    this.itemList = itemList;
    return this;
  }
}
