/*
 * Holds typed references to the views of the core__ui_fragment_refresh_list layout, so callers can
 * use fields instead of repeated lookups. Instances come only from bind, which looks up every
 * required id under a root view and passes the results to the private constructor. Both inflate
 * overloads build the layout and then call bind. Three included sections are held as their own
 * binding objects rather than as views. Once an instance exists, every field is final and
 * non-null, and no lookup happens after bind returns.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CoreUiFragmentRefreshListBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is typed LinearLayout because bind casts
   * the root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btAllCheck;

  @NonNull
  public final TextView btBackReceive;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btDelete;

  @NonNull
  public final TextView btEmptyRefresh;

  @NonNull
  public final TextView btMakeFlag;

  @NonNull
  public final TextView btMakeRead;

  /**
   * 标签
   */
  @NonNull
  public final TextView btMakeTag;

  @NonNull
  public final TextView btMove;

  /**
   * 标签
   */
  @NonNull
  public final TextView btSingleTag;

  @NonNull
  public final AppBarLayout containerFilter;

  @NonNull
  public final FloatingActionButton ftDebug;

  @NonNull
  public final View line;

  @NonNull
  public final EllipsizeLayout llEditBar;

  @NonNull
  public final LinearLayout llErrorMsg;

  /**
   * Unlike most fields, this holds the object returned by MailMessageListFilterBinding.bind, not
   * the found view itself; openNotification and threadWarningLayout work the same way with their
   * own binding classes.
   */
  @NonNull
  public final MailMessageListFilterBinding llFilter;

  @NonNull
  public final RelativeLayout llSelectBar;

  @NonNull
  public final CoordinatorLayout mCoordinator;

  @NonNull
  public final ImageView mailCreate;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final MailViewOpenNotificationBinding openNotification;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final MailListTopThreadWarningBinding threadWarningLayout;

  @NonNull
  public final TextView tvCheckedNumber;

  @NonNull
  public final TextView tvNoMail;

  @NonNull
  public final TextView tvTopLabel;

  @NonNull
  public final View vAllSelectIcon;

  @NonNull
  public final LinearLayout vCheckAll;

  /**
   * Private, so bind is the only way to create an instance; every argument has already passed a
   * null check there and is stored unchanged.
   */
  private CoreUiFragmentRefreshListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btAllCheck, @NonNull TextView btBackReceive, @NonNull TextView btCancel,
      @NonNull TextView btDelete, @NonNull TextView btEmptyRefresh, @NonNull TextView btMakeFlag,
      @NonNull TextView btMakeRead, @NonNull TextView btMakeTag, @NonNull TextView btMove,
      @NonNull TextView btSingleTag, @NonNull AppBarLayout containerFilter,
      @NonNull FloatingActionButton ftDebug, @NonNull View line, @NonNull EllipsizeLayout llEditBar,
      @NonNull LinearLayout llErrorMsg, @NonNull MailMessageListFilterBinding llFilter,
      @NonNull RelativeLayout llSelectBar, @NonNull CoordinatorLayout mCoordinator,
      @NonNull ImageView mailCreate, @NonNull ImageView msgIcon,
      @NonNull MailViewOpenNotificationBinding openNotification,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull MailListTopThreadWarningBinding threadWarningLayout,
      @NonNull TextView tvCheckedNumber, @NonNull TextView tvNoMail, @NonNull TextView tvTopLabel,
      @NonNull View vAllSelectIcon, @NonNull LinearLayout vCheckAll) {
    this.rootView = rootView;
    this.btAllCheck = btAllCheck;
    this.btBackReceive = btBackReceive;
    this.btCancel = btCancel;
    this.btDelete = btDelete;
    this.btEmptyRefresh = btEmptyRefresh;
    this.btMakeFlag = btMakeFlag;
    this.btMakeRead = btMakeRead;
    this.btMakeTag = btMakeTag;
    this.btMove = btMove;
    this.btSingleTag = btSingleTag;
    this.containerFilter = containerFilter;
    this.ftDebug = ftDebug;
    this.line = line;
    this.llEditBar = llEditBar;
    this.llErrorMsg = llErrorMsg;
    this.llFilter = llFilter;
    this.llSelectBar = llSelectBar;
    this.mCoordinator = mCoordinator;
    this.mailCreate = mailCreate;
    this.msgIcon = msgIcon;
    this.openNotification = openNotification;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.threadWarningLayout = threadWarningLayout;
    this.tvCheckedNumber = tvCheckedNumber;
    this.tvNoMail = tvNoMail;
    this.tvTopLabel = tvTopLabel;
    this.vAllSelectIcon = vAllSelectIcon;
    this.vCheckAll = vCheckAll;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent-derived layout params are applied and the root is
   * attached nowhere.
   */
  @NonNull
  public static CoreUiFragmentRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreUiFragmentRefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: with true, LayoutInflater returns the parent
    // instead of the new root, and bind would then search the wrong view. The parent, when given,
    // is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.core__ui_fragment_refresh_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child id in a fixed order and stops at the first one not found, so only
   * that id is reported even if later ones are missing too. rootView must be a LinearLayout, or
   * the cast at the end throws ClassCastException.
   */
  @NonNull
  public static CoreUiFragmentRefreshListBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id holding that view's id.
    int id;
    missingId: {
      id = R.id.bt_all_check;
      // findChildViewById searches rootView's descendants; a null result means this id is absent
      // from the layout and triggers the break.
      TextView btAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (btAllCheck == null) {
        break missingId;
      }

      id = R.id.bt_back_receive;
      TextView btBackReceive = ViewBindings.findChildViewById(rootView, id);
      if (btBackReceive == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      TextView btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_empty_refresh;
      TextView btEmptyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btEmptyRefresh == null) {
        break missingId;
      }

      id = R.id.bt_make_flag;
      TextView btMakeFlag = ViewBindings.findChildViewById(rootView, id);
      if (btMakeFlag == null) {
        break missingId;
      }

      id = R.id.bt_make_read;
      TextView btMakeRead = ViewBindings.findChildViewById(rootView, id);
      if (btMakeRead == null) {
        break missingId;
      }

      id = R.id.bt_make_tag;
      TextView btMakeTag = ViewBindings.findChildViewById(rootView, id);
      if (btMakeTag == null) {
        break missingId;
      }

      id = R.id.bt_move;
      TextView btMove = ViewBindings.findChildViewById(rootView, id);
      if (btMove == null) {
        break missingId;
      }

      id = R.id.bt_single_tag;
      TextView btSingleTag = ViewBindings.findChildViewById(rootView, id);
      if (btSingleTag == null) {
        break missingId;
      }

      id = R.id.container_filter;
      AppBarLayout containerFilter = ViewBindings.findChildViewById(rootView, id);
      if (containerFilter == null) {
        break missingId;
      }

      id = R.id.ft_debug;
      FloatingActionButton ftDebug = ViewBindings.findChildViewById(rootView, id);
      if (ftDebug == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_edit_bar;
      EllipsizeLayout llEditBar = ViewBindings.findChildViewById(rootView, id);
      if (llEditBar == null) {
        break missingId;
      }

      id = R.id.ll_error_msg;
      LinearLayout llErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (llErrorMsg == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      View llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }
      // The included view is handed to MailMessageListFilterBinding.bind as soon as it is found,
      // before the remaining ids are checked; the field later keeps that returned object.
      MailMessageListFilterBinding binding_llFilter = MailMessageListFilterBinding.bind(llFilter);

      id = R.id.ll_select_bar;
      RelativeLayout llSelectBar = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBar == null) {
        break missingId;
      }

      id = R.id.m_coordinator;
      CoordinatorLayout mCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (mCoordinator == null) {
        break missingId;
      }

      id = R.id.mail_create;
      ImageView mailCreate = ViewBindings.findChildViewById(rootView, id);
      if (mailCreate == null) {
        break missingId;
      }

      id = R.id.msg_icon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.openNotification;
      View openNotification = ViewBindings.findChildViewById(rootView, id);
      if (openNotification == null) {
        break missingId;
      }
      // As with ll_filter, the found view is replaced by the object that
      // MailViewOpenNotificationBinding.bind returns.
      MailViewOpenNotificationBinding binding_openNotification = MailViewOpenNotificationBinding.bind(openNotification);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.thread_warning_layout;
      View threadWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (threadWarningLayout == null) {
        break missingId;
      }
      // Same pattern again: the constructor receives the MailListTopThreadWarningBinding, not the
      // raw view found under thread_warning_layout.
      MailListTopThreadWarningBinding binding_threadWarningLayout = MailListTopThreadWarningBinding.bind(threadWarningLayout);

      id = R.id.tv_checked_number;
      TextView tvCheckedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedNumber == null) {
        break missingId;
      }

      id = R.id.tv_no_mail;
      TextView tvNoMail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMail == null) {
        break missingId;
      }

      id = R.id.tv_top_label;
      TextView tvTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLabel == null) {
        break missingId;
      }

      id = R.id.v_all_select_icon;
      View vAllSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (vAllSelectIcon == null) {
        break missingId;
      }

      id = R.id.v_check_all;
      LinearLayout vCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (vCheckAll == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded. The argument order must match the
      // constructor's parameter order, because many neighbouring parameters share the type
      // TextView and a swap would still compile.
      return new CoreUiFragmentRefreshListBinding((LinearLayout) rootView, btAllCheck,
          btBackReceive, btCancel, btDelete, btEmptyRefresh, btMakeFlag, btMakeRead, btMakeTag,
          btMove, btSingleTag, containerFilter, ftDebug, line, llEditBar, llErrorMsg,
          binding_llFilter, llSelectBar, mCoordinator, mailCreate, msgIcon, binding_openNotification,
          recyclerView, smartRefreshLayout, binding_threadWarningLayout, tvCheckedNumber, tvNoMail,
          tvTopLabel, vAllSelectIcon, vCheckAll);
    }
    // Reached only by a break. getResourceName turns the int id into its full package:type/entry
    // name, so a missing bt_move, for example, yields a message ending in id/bt_move instead of a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
