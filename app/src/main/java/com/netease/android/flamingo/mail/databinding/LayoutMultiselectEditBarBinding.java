/*
 * Binds the multi-select edit bar layout, whose root is an EllipsizeLayout, to typed fields: seven
 * TextViews, one plain View, one LinearLayout and a field for the root itself. inflate inflates
 * the layout and passes the root to bind, which finds each child by id in a fixed order and throws
 * naming the first id it cannot find. The instance is created only after every lookup succeeds, so
 * no public field of a returned binding is null. llEditBar and getRoot return the same object.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;

public final class LayoutMultiselectEditBarBinding implements ViewBinding {
  @NonNull
  private final EllipsizeLayout rootView;

  @NonNull
  public final TextView btAllCheck;

  @NonNull
  public final TextView btDelete;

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
   * Same object as rootView; bind sets it from the root cast, not from a lookup.
   */
  @NonNull
  public final EllipsizeLayout llEditBar;

  @NonNull
  public final View vAllSelectIcon;

  @NonNull
  public final LinearLayout vCheckAll;

  private LayoutMultiselectEditBarBinding(@NonNull EllipsizeLayout rootView,
      @NonNull TextView btAllCheck, @NonNull TextView btDelete, @NonNull TextView btMakeFlag,
      @NonNull TextView btMakeRead, @NonNull TextView btMakeTag, @NonNull TextView btMove,
      @NonNull TextView btSingleTag, @NonNull EllipsizeLayout llEditBar,
      @NonNull View vAllSelectIcon, @NonNull LinearLayout vCheckAll) {
    this.rootView = rootView;
    this.btAllCheck = btAllCheck;
    this.btDelete = btDelete;
    this.btMakeFlag = btMakeFlag;
    this.btMakeRead = btMakeRead;
    this.btMakeTag = btMakeTag;
    this.btMove = btMove;
    this.btSingleTag = btSingleTag;
    this.llEditBar = llEditBar;
    this.vAllSelectIcon = vAllSelectIcon;
    this.vCheckAll = vCheckAll;
  }

  @Override
  @NonNull
  public EllipsizeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultiselectEditBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A break from any check skips straight to the throw after this block, leaving id at the
    // failing lookup.
    missingId: {
      id = R.id.bt_all_check;
      TextView btAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (btAllCheck == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      TextView btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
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

      // The root itself stands in for this view, so it has no null check and cannot make bind
      // fail; a root that is not an EllipsizeLayout throws ClassCastException here instead.
      EllipsizeLayout llEditBar = (EllipsizeLayout) rootView;

      // vAllSelectIcon is typed as plain View, so a view of any type with this id is accepted.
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

      return new LayoutMultiselectEditBarBinding((EllipsizeLayout) rootView, btAllCheck, btDelete,
          btMakeFlag, btMakeRead, btMakeTag, btMove, btSingleTag, llEditBar, vAllSelectIcon,
          vCheckAll);
    }
    // Example: with every button and the icon present but v_check_all absent, the eight earlier
    // lookups succeed, id ends as v_check_all's id, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMultiselectEditBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultiselectEditBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params from it; attachment is decided
    // below.
    View root = inflater.inflate(R.layout.layout_multiselect_edit_bar, parent, false);
    // A true flag with a null parent fails at addView, so callers that want attachment must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
