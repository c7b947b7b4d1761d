/*
 * Binds rows of subscribable calendars: the name, a description of the privilege, and a
 * subscribe/unsubscribe button. A tap on the button passes the belonger's account and description,
 * the catalog id, a SubscribeState and the row position to the listener installed through
 * setListener. The tap also swaps the button for a loading view. That loading view goes away only
 * when the row is bound again, because each bind hides it and shows the button.
 */
package com.netease.android.flamingo.calender;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter;
import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.calender.model.SubscribeListItem;
import com.netease.android.flamingo.calender.viewmodels.SubscribeState;

public class SubscribeCalendarAdapter extends BaseRecyclerAdapter<SubscribeListItem> {

  public SubscribeListener listener;

  public SubscribeCalendarAdapter(SubscribeCalendarActivity fragment) {
  }

  @Override
  public View onCreateItemView(ViewGroup parent, int viewType) {
    return inflate(R.layout.subscribe_list_item, parent);
  }

  @Override
  public void onBindItem(BaseViewHolder holder, int position,
      SubscribeListItem item, int viewType) {
    if (item == null) {
      return;
    }
    final Resources resources = holder.itemView.getContext().getResources();
    holder.setText(R.id.subscribe_item_name, item.getName());
    final TextView tvSubBusy = (TextView) holder.getView(R.id.subscribe_item_busy);
    final RelativeLayout rlLoading = (RelativeLayout) holder.getView(R.id.subscribe_item_loading);
    final TextView tvSubStatus = (TextView) holder.getView(R.id.subscribe_item_status);
    // Only privileges 2, 3 and 4 set the description; any other value leaves whatever text the
    // view already held.
    int busyPrivilege = item.getPrivilege();
    if (busyPrivilege == 2) {
      tvSubBusy.setText("只可见闲忙");
    } else if (busyPrivilege == 3) {
      tvSubBusy.setText("可以看到此日历的详情页");
    } else if (busyPrivilege == 4) {
      tvSubBusy.setText("可以新建、编辑和删除此日历日程");
    }

    int status = item.getSubscribeStatus();
    // Status 1 shows the "退订" button in blue and selected; every other status shows "订阅" in white
    // and unselected.
    if (status == 1) {
      //已经订阅,显示取消订阅按钮
      tvSubStatus.setText("退订");
      tvSubStatus.setTextColor(resources.getColor(R.color._386EE7));
      tvSubStatus.setSelected(true);
    } else {
      //取消订阅,显示订阅按钮
      tvSubStatus.setText("订阅");
      tvSubStatus.setTextColor(resources.getColor(R.color.white));
      tvSubStatus.setSelected(false);
    }
    rlLoading.setVisibility(View.GONE);
    tvSubStatus.setVisibility(View.VISIBLE);
    tvSubStatus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a listener a tap does nothing, and the loading view is not shown.
        if (listener != null) {
          // The status is read again at tap time; status 1 maps to SUBSCRIBE and every other
          // status to UNSUBSCRIBE.
          SubscribeState state = item.getSubscribeStatus() == 1 ?
              SubscribeState.SUBSCRIBE
              : SubscribeState.UNSUBSCRIBE;
          String account = "";
          String catalogName = "";
          // Without a belonger, empty strings are passed for the account and the catalog name.
          if (item.getBelonger() != null) {
            account = String.valueOf(item.getBelonger().getAccountId());
            catalogName = item.getBelonger().getExtDesc();
          }
          listener.onSubscribeAction(account,
              catalogName, String.valueOf(item.getCatalogId()), state, position);
          rlLoading.setVisibility(View.VISIBLE);
          tvSubStatus.setVisibility(View.GONE);
        }
      }
    });
  }

  public void setListener(SubscribeListener listener) {
    this.listener = listener;
  }

  /**
   * The email parameter receives the belonger's account id converted to a string, and catalogId is
   * the item's catalog id as a string.
   */
  public interface SubscribeListener {

    /**
     * 订阅和退订操作
     *
     * @param state 当前操作 (订阅/退订)
     * @param position 当前所在的position
     */
    void onSubscribeAction(String email, String extDesc, String catalogId,
        SubscribeState state, int position);
  }
}
