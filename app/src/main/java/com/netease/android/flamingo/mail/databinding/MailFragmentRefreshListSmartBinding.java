/*
 * Binds the mail list fragment's layout resource to typed, final fields so callers reach its views
 * without their own id lookups. inflate builds the view tree from the layout resource and passes
 * its root to bind. bind looks up each required child by id, wraps each included sub-layout in its
 * own binding class, and hands everything to the private constructor. If any looked-up view is
 * absent, bind throws a NullPointerException naming the first missing id, so a binding object
 * exists only when every lookup succeeded.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.NonAnimRecycleView;
import com.netease.android.flamingo.common.ui.views.MyRefreshHeader;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;
import com.netease.android.flamingo.mail.views.NotifyPriorityView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implementing ViewBinding lets generic fragment or adapter code reach the layout through getRoot
 * without knowing this concrete class.
 */
public final class MailFragmentRefreshListSmartBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the View given to bind, cast to FrameLayout,
   * so that layout's root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView autoDeleteView;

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

  @NonNull
  public final TextView btMakeTag;

  @NonNull
  public final TextView btMove;

  @NonNull
  public final TextView btSingleTag;

  @NonNull
  public final RelativeLayout deferLayout;

  @NonNull
  public final NotifyPriorityView downNotificationView;

  @NonNull
  public final LinearLayout floatIconContainer;

  /**
   * Holds the binding built from the view with id header_all_unread rather than that view itself;
   * the included view is reached through this nested binding.
   */
  @NonNull
  public final MailHeaderAllUnreadBinding headerAllUnread;

  @NonNull
  public final ImageView laterOverview;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  /**
   * Like headerAllUnread, this stores the nested binding made from the view with id ll_app_filter,
   * not the view.
   */
  @NonNull
  public final MailMessageListFilterBinding llAppFilter;

  @NonNull
  public final EllipsizeLayout llEditBar;

  @NonNull
  public final LinearLayout llErrorMsg;

  @NonNull
  public final RelativeLayout llSelectBar;

  @NonNull
  public final FrameLayout mCoordinator;

  @NonNull
  public final ImageView mailCreate;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final NonAnimRecycleView recyclerView;

  @NonNull
  public final MyRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Nested binding made from the view with id starWarningLayout; the same holds for
   * threadWarnLayout and toolbar below.
   */
  @NonNull
  public final MailListTopStarWarningBinding starWarningLayout;

  @NonNull
  public final MailListTopThreadWarningBinding threadWarnLayout;

  @NonNull
  public final MailToolBarBinding toolbar;

  @NonNull
  public final TextView tvCheckedNumber;

  @NonNull
  public final TextView tvDeferCount;

  @NonNull
  public final TextView tvNoMail;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View vAllSelectIcon;

  @NonNull
  public final LinearLayout vCheckAll;

  private MailFragmentRefreshListSmartBinding(@NonNull FrameLayout rootView,
      @NonNull TextView autoDeleteView, @NonNull TextView btAllCheck,
      @NonNull TextView btBackReceive, @NonNull TextView btCancel, @NonNull TextView btDelete,
      @NonNull TextView btEmptyRefresh, @NonNull TextView btMakeFlag,
      @NonNull TextView btMakeRead, @NonNull TextView btMakeTag, @NonNull TextView btMove,
      @NonNull TextView btSingleTag, @NonNull RelativeLayout deferLayout,
      @NonNull NotifyPriorityView downNotificationView,
      @NonNull LinearLayout floatIconContainer, @NonNull MailHeaderAllUnreadBinding headerAllUnread,
      @NonNull ImageView laterOverview, @NonNull View line,
      @NonNull MailMessageListFilterBinding llAppFilter, @NonNull EllipsizeLayout llEditBar,
      @NonNull LinearLayout llErrorMsg, @NonNull RelativeLayout llSelectBar,
      @NonNull FrameLayout mCoordinator, @NonNull ImageView mailCreate, @NonNull ImageView msgIcon,
      @NonNull NonAnimRecycleView recyclerView, @NonNull MyRefreshHeader refreshHeader,
      @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull MailListTopStarWarningBinding starWarningLayout,
      @NonNull MailListTopThreadWarningBinding threadWarnLayout, @NonNull MailToolBarBinding toolbar,
      @NonNull TextView tvCheckedNumber, @NonNull TextView tvDeferCount,
      @NonNull TextView tvNoMail, @NonNull View vAllSelectIcon, @NonNull LinearLayout vCheckAll) {
    // Each field is assigned exactly once here and, being final, can never be rebound afterwards.
    this.rootView = rootView;
    this.autoDeleteView = autoDeleteView;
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
    this.deferLayout = deferLayout;
    this.downNotificationView = downNotificationView;
    this.floatIconContainer = floatIconContainer;
    this.headerAllUnread = headerAllUnread;
    this.laterOverview = laterOverview;
    this.line = line;
    this.llAppFilter = llAppFilter;
    this.llEditBar = llEditBar;
    this.llErrorMsg = llErrorMsg;
    this.llSelectBar = llSelectBar;
    this.mCoordinator = mCoordinator;
    this.mailCreate = mailCreate;
    this.msgIcon = msgIcon;
    this.recyclerView = recyclerView;
    this.refreshHeader = refreshHeader;
    this.smartRefreshLayout = smartRefreshLayout;
    this.starWarningLayout = starWarningLayout;
    this.threadWarnLayout = threadWarnLayout;
    this.toolbar = toolbar;
    this.tvCheckedNumber = tvCheckedNumber;
    this.tvDeferCount = tvDeferCount;
    this.tvNoMail = tvNoMail;
    this.vAllSelectIcon = vAllSelectIcon;
    this.vCheckAll = vCheckAll;
  }

  /**
   * Returns the same FrameLayout on every call, the one passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching. With no parent, LayoutInflater cannot build LayoutParams
   * for the root from its XML layout attributes, so whoever adds the root later must supply them.
   */
  @NonNull
  public static MailFragmentRefreshListSmartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentRefreshListSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent is
    // still passed, so it is used to build the root's LayoutParams, and the root is added by hand
    // on the next lines.
    View root = inflater.inflate(R.layout.mail__fragment_refresh_list_smart, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind validates it, so if bind throws, the incomplete view
    // is already attached to parent.
    return bind(root);
  }

  /**
   * The lookups run in a fixed order, so when several views are missing only the first one is
   * reported. For example, if both bt_cancel and tv_no_mail are absent, the checks for
   * autoDeleteView, bt_all_check and bt_back_receive pass, id is set to R.id.bt_cancel, the null
   * check breaks out, and the exception names bt_cancel alone.
   */
  @NonNull
  public static MailFragmentRefreshListSmartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned just before each lookup, so after any break it still holds the id whose
    // lookup came back null. That is the only value the code after the block uses.
    missingId: {
      id = R.id.autoDeleteView;
      // The generic return type is inferred from the assignment, so a view that has this id but a
      // different class throws ClassCastException here instead of reaching the missing-id message.
      TextView autoDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (autoDeleteView == null) {
        break missingId;
      }

      id = R.id.bt_all_check;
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

      id = R.id.defer_layout;
      RelativeLayout deferLayout = ViewBindings.findChildViewById(rootView, id);
      if (deferLayout == null) {
        break missingId;
      }

      id = R.id.downNotificationView;
      NotifyPriorityView downNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (downNotificationView == null) {
        break missingId;
      }

      id = R.id.float_icon_container;
      LinearLayout floatIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatIconContainer == null) {
        break missingId;
      }

      id = R.id.header_all_unread;
      // Looked up as a plain View because only the binding built from it on the next lines is
      // stored; the included layout's own views are resolved by that nested bind call.
      View headerAllUnread = ViewBindings.findChildViewById(rootView, id);
      if (headerAllUnread == null) {
        break missingId;
      }
      // The nested binding is created as soon as its root is found, before the remaining ids are
      // checked.
      MailHeaderAllUnreadBinding binding_headerAllUnread = MailHeaderAllUnreadBinding.bind(headerAllUnread);

      id = R.id.later_overview;
      ImageView laterOverview = ViewBindings.findChildViewById(rootView, id);
      if (laterOverview == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_app_filter;
      // Same pattern as header_all_unread: a plain View lookup followed at once by the included
      // layout's bind.
      View llAppFilter = ViewBindings.findChildViewById(rootView, id);
      if (llAppFilter == null) {
        break missingId;
      }
      MailMessageListFilterBinding binding_llAppFilter = MailMessageListFilterBinding.bind(llAppFilter);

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

      id = R.id.ll_select_bar;
      RelativeLayout llSelectBar = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBar == null) {
        break missingId;
      }

      id = R.id.m_coordinator;
      FrameLayout mCoordinator = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.recyclerView;
      NonAnimRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshHeader;
      MyRefreshHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.starWarningLayout;
      View starWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (starWarningLayout == null) {
        break missingId;
      }
      MailListTopStarWarningBinding binding_starWarningLayout = MailListTopStarWarningBinding.bind(starWarningLayout);

      id = R.id.threadWarnLayout;
      View threadWarnLayout = ViewBindings.findChildViewById(rootView, id);
      if (threadWarnLayout == null) {
        break missingId;
      }
      MailListTopThreadWarningBinding binding_threadWarnLayout = MailListTopThreadWarningBinding.bind(threadWarnLayout);

      id = R.id.toolbar;
      // The toolbar is an included layout too, so the field receives MailToolBarBinding rather
      // than the view found here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      MailToolBarBinding binding_toolbar = MailToolBarBinding.bind(toolbar);

      id = R.id.tv_checked_number;
      TextView tvCheckedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedNumber == null) {
        break missingId;
      }

      id = R.id.tv_defer_count;
      TextView tvDeferCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeferCount == null) {
        break missingId;
      }

      id = R.id.tv_no_mail;
      TextView tvNoMail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMail == null) {
        break missingId;
      }

      id = R.id.v_all_select_icon;
      View vAllSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (vAllSelectIcon == null) {
        break missingId;
      }

      id = R.id.v_check_all;
      // The last required lookup; passing it means all the views this class stores were found.
      LinearLayout vCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (vCheckAll == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout happens only after every lookup has succeeded. A root
      // of another class that contains all the children throws ClassCastException here rather than
      // the missing-id exception.
      return new MailFragmentRefreshListSmartBinding((FrameLayout) rootView, autoDeleteView,
          btAllCheck, btBackReceive, btCancel, btDelete, btEmptyRefresh, btMakeFlag, btMakeRead,
          btMakeTag, btMove, btSingleTag, deferLayout, downNotificationView, floatIconContainer,
          binding_headerAllUnread, laterOverview, line, binding_llAppFilter, llEditBar, llErrorMsg,
          llSelectBar, mCoordinator, mailCreate, msgIcon, recyclerView, refreshHeader,
          smartRefreshLayout, binding_starWarningLayout, binding_threadWarnLayout, binding_toolbar,
          tvCheckedNumber, tvDeferCount, tvNoMail, vAllSelectIcon, vCheckAll);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name of the form package:id/entry, for example ending in id/bt_cancel, which is more useful
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: the caller gets either a complete binding or this unchecked
    // exception carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
