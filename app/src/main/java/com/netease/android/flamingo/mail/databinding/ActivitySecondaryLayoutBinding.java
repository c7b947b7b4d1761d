/*
 * Gives typed access to a layout whose LinearLayout root has twenty-eight required children, one
 * of them an included layout wrapped in its own MailListTopThreadWarningBinding. inflate builds
 * the tree without attaching it and hands it to bind. bind looks each child up in a fixed order
 * and wraps the included layout as soon as it is found. It then either passes all twenty-eight to
 * the private constructor or throws, naming the first id it could not find. Every field is final
 * and non-null once built, so the object always mirrors one complete view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.MyRefreshHeader;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Only bind creates instances, since the constructor is private.
 */
public final class ActivitySecondaryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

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

  /**
   * Declared as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final EllipsizeLayout llEditBar;

  @NonNull
  public final LinearLayout llErrorMsg;

  @NonNull
  public final RelativeLayout llSelectBar;

  @NonNull
  public final ImageView mailCreate;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final ImageView priorityTip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MyRefreshHeader refreshHeader;

  @NonNull
  public final ImageView search;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Unlike the other fields this holds a binding, not a view. It is built by passing the view
   * found under R.id.threadWarnLayout to that binding's bind.
   */
  @NonNull
  public final MailListTopThreadWarningBinding threadWarnLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCheckedNumber;

  @NonNull
  public final TextView tvNoMail;

  /**
   * Like line, typed as a plain View, so only the id has to match.
   */
  @NonNull
  public final View vAllSelectIcon;

  @NonNull
  public final LinearLayout vCheckAll;

  /**
   * Parameters are positional and many share the TextView type. A reordering here that is not
   * matched in the call at the end of bind still compiles, but wires the wrong views to the
   * fields.
   */
  private ActivitySecondaryLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView btAllCheck, @NonNull TextView btBackReceive, @NonNull TextView btCancel,
      @NonNull TextView btDelete, @NonNull TextView btEmptyRefresh, @NonNull TextView btMakeFlag,
      @NonNull TextView btMakeRead, @NonNull TextView btMakeTag, @NonNull TextView btMove,
      @NonNull TextView btSingleTag, @NonNull View line, @NonNull EllipsizeLayout llEditBar,
      @NonNull LinearLayout llErrorMsg, @NonNull RelativeLayout llSelectBar,
      @NonNull ImageView mailCreate, @NonNull ImageView msgIcon, @NonNull ImageView priorityTip,
      @NonNull RecyclerView recyclerView, @NonNull MyRefreshHeader refreshHeader,
      @NonNull ImageView search, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull MailListTopThreadWarningBinding threadWarnLayout, @NonNull TextView title,
      @NonNull TextView tvCheckedNumber, @NonNull TextView tvNoMail, @NonNull View vAllSelectIcon,
      @NonNull LinearLayout vCheckAll) {
    this.rootView = rootView;
    this.back = back;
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
    this.line = line;
    this.llEditBar = llEditBar;
    this.llErrorMsg = llErrorMsg;
    this.llSelectBar = llSelectBar;
    this.mailCreate = mailCreate;
    this.msgIcon = msgIcon;
    this.priorityTip = priorityTip;
    this.recyclerView = recyclerView;
    this.refreshHeader = refreshHeader;
    this.search = search;
    this.smartRefreshLayout = smartRefreshLayout;
    this.threadWarnLayout = threadWarnLayout;
    this.title = title;
    this.tvCheckedNumber = tvCheckedNumber;
    this.tvNoMail = tvNoMail;
    this.vAllSelectIcon = vAllSelectIcon;
    this.vCheckAll = vCheckAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attaching off so the returned view is the layout root that bind expects, then
   * adds it to the parent itself. A true attachToParent with a null parent throws at addView.
   */
  @NonNull
  public static ActivitySecondaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_secondary_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any tree containing the twenty-eight ids works, inflated here or not. The root must be a
   * LinearLayout, or the cast in the final constructor call throws ClassCastException after every
   * lookup has succeeded.
   */
  @NonNull
  public static ActivitySecondaryLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.line;
      // Because the target type is View, this lookup fails only when the view is absent. The typed
      // lookups around it can also throw ClassCastException on a view of another class.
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

      id = R.id.ll_select_bar;
      RelativeLayout llSelectBar = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBar == null) {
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

      id = R.id.priorityTip;
      ImageView priorityTip = ViewBindings.findChildViewById(rootView, id);
      if (priorityTip == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshHeader;
      MyRefreshHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.threadWarnLayout;
      // The included layout is first found as a plain View, so its absence is reported through the
      // missingId path like any other child.
      View threadWarnLayout = ViewBindings.findChildViewById(rootView, id);
      if (threadWarnLayout == null) {
        break missingId;
      }
      // Wrapped right away, inside the block. Any exception thrown by that bind passes straight
      // out of this method instead of producing the missing-view message below.
      MailListTopThreadWarningBinding binding_threadWarnLayout = MailListTopThreadWarningBinding.bind(threadWarnLayout);

      // id is overwritten here, so a later failure names title or an id after it, never
      // threadWarnLayout.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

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

      // The threadWarnLayout argument is the wrapped binding, not the raw view found for that id.
      return new ActivitySecondaryLayoutBinding((LinearLayout) rootView, back, btAllCheck,
          btBackReceive, btCancel, btDelete, btEmptyRefresh, btMakeFlag, btMakeRead, btMakeTag,
          btMove, btSingleTag, line, llEditBar, llErrorMsg, llSelectBar, mailCreate, msgIcon,
          priorityTip, recyclerView, refreshHeader, search, smartRefreshLayout,
          binding_threadWarnLayout, title, tvCheckedNumber, tvNoMail, vAllSelectIcon, vCheckAll);
    }
    // Example: if refreshHeader is absent, the nineteen lookups from back through recyclerView
    // pass. id holds R.id.refreshHeader at the break, and the message ends with a name of the form
    // package:id/refreshHeader.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps bind's @NonNull result true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
