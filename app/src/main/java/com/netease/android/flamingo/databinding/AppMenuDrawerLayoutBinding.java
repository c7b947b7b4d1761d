/*
 * Wraps the inflated drawer-menu layout, whose root is a NestedScrollView, in an object that holds
 * typed references to fourteen of its descendant views. Callers either inflate through one of the
 * two inflate overloads, which both end in bind, or pass an already inflated view straight to
 * bind. bind looks up every view in a fixed order and builds the binding only once all of them are
 * found, so a holder never carries a null reference. The first absent id aborts with a
 * NullPointerException that names that id. All references are final and set once, so a binding
 * stays tied to the view tree it was built from.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.R;

public final class AppMenuDrawerLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final AvatarView boxIvHead;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final ImageView ivBoxMenuItem;

  @NonNull
  public final ImageView ivVersionUpdateMark;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final LinearLayout serviceInfo;

  @NonNull
  public final TextView tvCompanyAndAliasMail;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitleBoxMenuItem;

  @NonNull
  public final View userInfo;

  @NonNull
  public final TextView vipService;

  /**
   * Private, so instances come only from bind after every view has been checked non-null; the
   * parameter order must match the argument order in bind's constructor call.
   */
  private AppMenuDrawerLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView accountList, @NonNull AvatarView boxIvHead,
      @NonNull View fakeStatusBar, @NonNull ImageView ivBoxMenuItem,
      @NonNull ImageView ivVersionUpdateMark, @NonNull RecyclerView rvMenu,
      @NonNull LinearLayout serviceInfo, @NonNull TextView tvCompanyAndAliasMail,
      @NonNull TextView tvMail, @NonNull TextView tvName, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitleBoxMenuItem, @NonNull View userInfo, @NonNull TextView vipService) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.boxIvHead = boxIvHead;
    this.fakeStatusBar = fakeStatusBar;
    this.ivBoxMenuItem = ivBoxMenuItem;
    this.ivVersionUpdateMark = ivVersionUpdateMark;
    this.rvMenu = rvMenu;
    this.serviceInfo = serviceInfo;
    this.tvCompanyAndAliasMail = tvCompanyAndAliasMail;
    this.tvMail = tvMail;
    this.tvName = tvName;
    this.tvSubTitle = tvSubTitle;
    this.tvTitleBoxMenuItem = tvTitleBoxMenuItem;
    this.userInfo = userInfo;
    this.vipService = vipService;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppMenuDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppMenuDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToRoot false, the inflater builds layout params from parent
    // but still returns the layout's own root rather than parent, which is what bind needs to cast
    // to NestedScrollView.
    View root = inflater.inflate(R.layout.app__menu_drawer_layout, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException, so callers
    // who ask to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches each direct child's subtree in child order and returns
   * the first match, so a duplicated id resolves to whichever copy comes first. For example, if
   * tv_mail is absent, the lookups from accountList through tv_company_and_alias_mail succeed, id
   * holds R.id.tv_mail at the break, and the message names that resource.
   */
  @NonNull
  public static AppMenuDrawerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.accountList;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.box_iv_head;
      AvatarView boxIvHead = ViewBindings.findChildViewById(rootView, id);
      if (boxIvHead == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.iv_box_menu_item;
      ImageView ivBoxMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxMenuItem == null) {
        break missingId;
      }

      id = R.id.iv_version_update_mark;
      ImageView ivVersionUpdateMark = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionUpdateMark == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.serviceInfo;
      LinearLayout serviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (serviceInfo == null) {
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_box_menu_item;
      TextView tvTitleBoxMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBoxMenuItem == null) {
        break missingId;
      }

      id = R.id.user_info;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.vipService;
      TextView vipService = ViewBindings.findChildViewById(rootView, id);
      if (vipService == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a root of another type with all children
      // present fails with ClassCastException instead of the missing-view error.
      return new AppMenuDrawerLayoutBinding((NestedScrollView) rootView, accountList, boxIvHead,
          fakeStatusBar, ivBoxMenuItem, ivVersionUpdateMark, rvMenu, serviceInfo,
          tvCompanyAndAliasMail, tvMail, tvName, tvSubTitle, tvTitleBoxMenuItem, userInfo,
          vipService);
    }
    // This line is reached only through a break. id still holds the last value assigned, which is
    // the id whose lookup returned null, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
