/*
 * Binds the dialog_layout_move_message views, which are inflated directly into a caller-supplied
 * parent, so that parent is the binding's root. inflate adds the layout to parent and binds parent
 * itself. bind looks up seven children by id in a fixed order, including a DrawableCenterTextView
 * and a RelativeLayout. It builds the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.DrawableCenterTextView;
import com.netease.android.flamingo.mail.R;

public final class DialogLayoutMoveMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final View divider;

  @NonNull
  public final DrawableCenterTextView emptyView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  private DialogLayoutMoveMessageBinding(@NonNull View rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull View divider, @NonNull DrawableCenterTextView emptyView,
      @NonNull RecyclerView rvList, @NonNull TextView title, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.divider = divider;
    this.emptyView = emptyView;
    this.rvList = rvList;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutMoveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because without a parent the layout's views have no root to live in or be
    // bound from.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the new views to it. The returned
    // view is not needed, since bind searches parent directly.
    inflater.inflate(R.layout.dialog_layout_move_message, parent);
    return bind(parent);
  }

  @NonNull
  public static DialogLayoutMoveMessageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.divider;
      // Plain View type, so any view class carrying this id passes the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // The typed assignment casts the found view, so an id on a view that is not a
      // DrawableCenterTextView throws ClassCastException rather than breaking out.
      DrawableCenterTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // rootView is stored uncast, so the parent may be any ViewGroup type.
      return new DialogLayoutMoveMessageBinding(rootView, btnCancel, btnOk, divider, emptyView,
          rvList, title, titleLayout);
    }
    // Reports only the first child found missing in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
