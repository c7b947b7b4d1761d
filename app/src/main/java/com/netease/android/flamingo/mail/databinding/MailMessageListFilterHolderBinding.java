/*
 * Binds the filter header of the message list, a LinearLayout holding three tab groups with their
 * count and mark text views and two dividers. inflate creates the view from
 * R.layout.mail__message_list_filter_holder and passes it to bind. bind resolves all children in a
 * fixed order before the private constructor stores them. A missing child stops binding with a
 * NullPointerException naming its id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

/**
 * Built only through bind. Every public field is final and non-null once the object exists.
 */
public final class MailMessageListFilterHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final RelativeLayout tabAll;

  @NonNull
  public final TextView tabAllCount;

  @NonNull
  public final LinearLayout tabAllGuideView;

  @NonNull
  public final TextView tabAllMark;

  @NonNull
  public final LinearLayout tabRed1;

  @NonNull
  public final TextView tabRedCount;

  @NonNull
  public final TextView tabRedMark;

  @NonNull
  public final LinearLayout tabUnread1;

  @NonNull
  public final TextView tabUnreadCount;

  @NonNull
  public final TextView tabUnreadMark;

  /**
   * The arguments follow the field order. bind must pass views in this same order because several
   * share a type.
   */
  private MailMessageListFilterHolderBinding(@NonNull LinearLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull RelativeLayout tabAll,
      @NonNull TextView tabAllCount, @NonNull LinearLayout tabAllGuideView,
      @NonNull TextView tabAllMark, @NonNull LinearLayout tabRed1, @NonNull TextView tabRedCount,
      @NonNull TextView tabRedMark, @NonNull LinearLayout tabUnread1,
      @NonNull TextView tabUnreadCount, @NonNull TextView tabUnreadMark) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.tabAll = tabAll;
    this.tabAllCount = tabAllCount;
    this.tabAllGuideView = tabAllGuideView;
    this.tabAllMark = tabAllMark;
    this.tabRed1 = tabRed1;
    this.tabRedCount = tabRedCount;
    this.tabRedMark = tabRedMark;
    this.tabUnread1 = tabUnread1;
    this.tabUnreadCount = tabUnreadCount;
    this.tabUnreadMark = tabUnreadMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageListFilterHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageListFilterHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the new root, not the parent, is returned and bound. The
    // parent only supplies layout params, and a null parent with attachToParent set to true throws
    // at addView.
    View root = inflater.inflate(R.layout.mail__message_list_filter_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout, and every id below must appear among its
   * descendants. Lookups run in the order written, and the first miss is the one reported.
   */
  @NonNull
  public static MailMessageListFilterHolderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; its id is then reported below.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.tabAll;
      RelativeLayout tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabAllCount;
      TextView tabAllCount = ViewBindings.findChildViewById(rootView, id);
      if (tabAllCount == null) {
        break missingId;
      }

      id = R.id.tabAllGuideView;
      LinearLayout tabAllGuideView = ViewBindings.findChildViewById(rootView, id);
      if (tabAllGuideView == null) {
        break missingId;
      }

      id = R.id.tabAllMark;
      TextView tabAllMark = ViewBindings.findChildViewById(rootView, id);
      if (tabAllMark == null) {
        break missingId;
      }

      id = R.id.tabRed1;
      LinearLayout tabRed1 = ViewBindings.findChildViewById(rootView, id);
      if (tabRed1 == null) {
        break missingId;
      }

      id = R.id.tabRedCount;
      TextView tabRedCount = ViewBindings.findChildViewById(rootView, id);
      if (tabRedCount == null) {
        break missingId;
      }

      id = R.id.tabRedMark;
      TextView tabRedMark = ViewBindings.findChildViewById(rootView, id);
      if (tabRedMark == null) {
        break missingId;
      }

      id = R.id.tabUnread1;
      LinearLayout tabUnread1 = ViewBindings.findChildViewById(rootView, id);
      if (tabUnread1 == null) {
        break missingId;
      }

      id = R.id.tabUnreadCount;
      TextView tabUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tabUnreadCount == null) {
        break missingId;
      }

      id = R.id.tabUnreadMark;
      TextView tabUnreadMark = ViewBindings.findChildViewById(rootView, id);
      if (tabUnreadMark == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. A root that is not a LinearLayout throws
      // ClassCastException here instead.
      return new MailMessageListFilterHolderBinding((LinearLayout) rootView, divider1, divider2,
          tabAll, tabAllCount, tabAllGuideView, tabAllMark, tabRed1, tabRedCount, tabRedMark,
          tabUnread1, tabUnreadCount, tabUnreadMark);
    }
    // For example, if tabRedCount is absent but all earlier views exist, the id still holds
    // R.id.tabRedCount. The message then ends in id/tabRedCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
