/*
 * Binds a FrameLayout-rooted view tree holding two RecyclerViews, an AvatarView, four TextViews
 * and four plain Views to typed fields. Ids come from two R classes: accountList, fakeStatusBar,
 * manage_account, rv_menu and the tv_ ids from the imported one; bottom_line, box_iv_head,
 * top_line, user_info and the layout from com.netease.android.flamingo.R. Both inflate overloads
 * end in bind, which resolves the eleven children in order and throws a NullPointerException
 * naming the first one missing.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.enterprise.work.R;

public final class BoxMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final AvatarView boxIvHead;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final TextView manageAccount;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvCompanyAndAliasMail;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View userInfo;

  private BoxMenuLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView accountList,
      @NonNull View bottomLine, @NonNull AvatarView boxIvHead, @NonNull View fakeStatusBar,
      @NonNull TextView manageAccount, @NonNull RecyclerView rvMenu, @NonNull View topLine,
      @NonNull TextView tvCompanyAndAliasMail, @NonNull TextView tvMail, @NonNull TextView tvName,
      @NonNull View userInfo) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.bottomLine = bottomLine;
    this.boxIvHead = boxIvHead;
    this.fakeStatusBar = fakeStatusBar;
    this.manageAccount = manageAccount;
    this.rvMenu = rvMenu;
    this.topLine = topLine;
    this.tvCompanyAndAliasMail = tvCompanyAndAliasMail;
    this.tvMail = tvMail;
    this.tvName = tvName;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is inflated without a parent's layout parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than the parent, which is what
    // bind must receive; addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(com.netease.android.flamingo.R.layout.box_menu_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxMenuLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search so a break leaves it holding the missing view's id; with
    // several views absent, only the first in this order is reported.
    missingId: {
      id = R.id.accountList;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = com.netease.android.flamingo.R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = com.netease.android.flamingo.R.id.box_iv_head;
      // The found view is cast to AvatarView on assignment; a different view type under this id
      // fails with ClassCastException rather than the missing-view error.
      AvatarView boxIvHead = ViewBindings.findChildViewById(rootView, id);
      if (boxIvHead == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.manage_account;
      TextView manageAccount = ViewBindings.findChildViewById(rootView, id);
      if (manageAccount == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = com.netease.android.flamingo.R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_company_and_alias_mail;
      TextView tvCompanyAndAliasMail = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyAndAliasMail == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // user_info is the last check, so it is reached only when all ten earlier views were found.
      id = com.netease.android.flamingo.R.id.user_info;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new BoxMenuLayoutBinding((FrameLayout) rootView, accountList, bottomLine, boxIvHead,
          fakeStatusBar, manageAccount, rvMenu, topLine, tvCompanyAndAliasMail, tvMail, tvName,
          userInfo);
    }
    // Only reached through a break; getResourceName makes the id readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
