/*
 * Binds the mail list filter bar, a RelativeLayout with a DslTabLayout of tab text views, a mark
 * all read button and a divider, to typed references. bind requires nine of the children and
 * throws a NullPointerException naming the first one missing. Five others, the send filter
 * container, its indicator, its text view, and the colleague and mine tabs, are looked up but may
 * be absent, so the binding can hold null for them. Code using this binding must null-check those
 * five fields before each use, while the other fields are always set.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.mail.R;

public final class MailMessageListFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btMarkAllRead;

  /**
   * May be null after bind; no lookup failure is raised for this view.
   */
  @Nullable
  public final LinearLayout sendFilterContainer;

  @Nullable
  public final ImageView sendFilterContainerInd;

  @NonNull
  public final View spaceDivider;

  @NonNull
  public final AppCompatTextView tabAll;

  /**
   * Nullable like tabMine and the send filter views; a missing tab_colleague leaves this null
   * instead of failing bind.
   */
  @Nullable
  public final AppCompatTextView tabColleague;

  @NonNull
  public final AppCompatTextView tabFlag;

  @NonNull
  public final DslTabLayout tabLayout;

  @Nullable
  public final AppCompatTextView tabMine;

  @NonNull
  public final AppCompatTextView tabReceive;

  @NonNull
  public final AppCompatTextView tabSent;

  @NonNull
  public final AppCompatTextView tabUnread;

  @Nullable
  public final TextView tvSendFilter;

  private MailMessageListFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btMarkAllRead, @Nullable LinearLayout sendFilterContainer,
      @Nullable ImageView sendFilterContainerInd, @NonNull View spaceDivider,
      @NonNull AppCompatTextView tabAll, @Nullable AppCompatTextView tabColleague,
      @NonNull AppCompatTextView tabFlag, @NonNull DslTabLayout tabLayout,
      @Nullable AppCompatTextView tabMine, @NonNull AppCompatTextView tabReceive,
      @NonNull AppCompatTextView tabSent, @NonNull AppCompatTextView tabUnread,
      @Nullable TextView tvSendFilter) {
    this.rootView = rootView;
    this.btMarkAllRead = btMarkAllRead;
    this.sendFilterContainer = sendFilterContainer;
    this.sendFilterContainerInd = sendFilterContainerInd;
    this.spaceDivider = spaceDivider;
    this.tabAll = tabAll;
    this.tabColleague = tabColleague;
    this.tabFlag = tabFlag;
    this.tabLayout = tabLayout;
    this.tabMine = tabMine;
    this.tabReceive = tabReceive;
    this.tabSent = tabSent;
    this.tabUnread = tabUnread;
    this.tvSendFilter = tvSendFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the filter bar's own root, and the
    // manual attach below follows the flag.
    View root = inflater.inflate(R.layout.mail__message_list_filter, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageListFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block exits on the first required view that is missing, with id still holding
    // its resource id.
    missingId: {
      id = R.id.bt_mark_all_read;
      TextView btMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (btMarkAllRead == null) {
        break missingId;
      }

      // Optional lookup without a break; a null result simply flows into the binding.
      id = R.id.send_filter_container;
      LinearLayout sendFilterContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.send_filter_container_ind;
      ImageView sendFilterContainerInd = ViewBindings.findChildViewById(rootView, id);

      // id is overwritten before every lookup, so an optional id set just above never reaches the
      // error message; a missing space_divider reports space_divider.
      id = R.id.space_divider;
      View spaceDivider = ViewBindings.findChildViewById(rootView, id);
      if (spaceDivider == null) {
        break missingId;
      }

      id = R.id.tab_all;
      AppCompatTextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tab_colleague;
      AppCompatTextView tabColleague = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tab_flag;
      AppCompatTextView tabFlag = ViewBindings.findChildViewById(rootView, id);
      if (tabFlag == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_mine;
      AppCompatTextView tabMine = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tab_receive;
      AppCompatTextView tabReceive = ViewBindings.findChildViewById(rootView, id);
      if (tabReceive == null) {
        break missingId;
      }

      id = R.id.tab_sent;
      AppCompatTextView tabSent = ViewBindings.findChildViewById(rootView, id);
      if (tabSent == null) {
        break missingId;
      }

      id = R.id.tabUnread;
      AppCompatTextView tabUnread = ViewBindings.findChildViewById(rootView, id);
      if (tabUnread == null) {
        break missingId;
      }

      // The last lookup is optional, so after it no break can happen and the block always returns.
      id = R.id.tv_send_filter;
      TextView tvSendFilter = ViewBindings.findChildViewById(rootView, id);

      // Throws ClassCastException if the root is not a RelativeLayout; reached only once all nine
      // required views are found.
      return new MailMessageListFilterBinding((RelativeLayout) rootView, btMarkAllRead,
          sendFilterContainer, sendFilterContainerInd, spaceDivider, tabAll, tabColleague, tabFlag,
          tabLayout, tabMine, tabReceive, tabSent, tabUnread, tvSendFilter);
    }
    // Only reached by a break, and names the required id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
