/*
 * Holds typed references to the views of the client__dialog_bottom layout, whose root is a
 * LinearLayout. Both inflate methods build the view tree from that layout and pass its root to
 * bind. bind looks up thirteen child views by id and hands them, with the root, to the private
 * constructor. Only bind creates an instance, so every field is set once, from a tree in which all
 * thirteen views were found, and is never changed afterwards.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.android.flamingo.client.R;

/**
 * Implements ViewBinding, so callers that only know that interface can still reach the root view
 * through getRoot.
 */
public final class ClientDialogBottomBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot. It is typed as LinearLayout because bind casts the
   * view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox bottomCheckBox;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final AppBarLayout initAppBar;

  @NonNull
  public final ConstraintLayout recyclerTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  private ClientDialogBottomBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox bottomCheckBox, @NonNull ImageView btnCancel, @NonNull TextView confirm,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout content,
      @NonNull View divider, @NonNull AppBarLayout initAppBar,
      @NonNull ConstraintLayout recyclerTitle, @NonNull RecyclerView rvList,
      @NonNull TextView textView, @NonNull TextView tip, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.bottomCheckBox = bottomCheckBox;
    this.btnCancel = btnCancel;
    this.confirm = confirm;
    this.constraintLayout = constraintLayout;
    this.content = content;
    this.divider = divider;
    this.initAppBar = initAppBar;
    this.recyclerTitle = recyclerTitle;
    this.rvList = rvList;
    this.textView = textView;
    this.tip = tip;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere, so
   * the caller must place getRoot into a window or view itself.
   */
  @NonNull
  public static ClientDialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientDialogBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. false stops the
    // inflater from adding the root itself, so it is attached below, once, and only on request. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.client__dialog_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in alphabetical order of field name and stops at the first one that is
   * missing. For example, if both btnCancel and title are absent, id is still R.id.btnCancel when
   * the block is left, so the error names btnCancel.
   */
  @NonNull
  public static ClientDialogBottomBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the failed lookup.
    int id;
    missingId: {
      id = R.id.bottomCheckBox;
      CheckBox bottomCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomCheckBox == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.init_app_bar;
      AppBarLayout initAppBar = ViewBindings.findChildViewById(rootView, id);
      if (initAppBar == null) {
        break missingId;
      }

      id = R.id.recycler_title;
      ConstraintLayout recyclerTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTitle == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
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

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout, so bind must get the root of this layout, not one of its
      // children.
      return new ClientDialogBottomBinding((LinearLayout) rootView, bottomCheckBox, btnCancel,
          confirm, constraintLayout, content, divider, initAppBar, recyclerTitle, rvList, textView,
          tip, title, titleLayout);
    }
    // Turns the numeric id into its package:type/entry name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
