package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.todo.R;

public final class TodoItemContactListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeLabel;

  @NonNull
  public final TextView creatorLabel;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final QMUIRadiusImageView icon;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final TextView nameTv;

  /**
   * Private, so every instance comes from bind, which has already checked that all eight child
   * views exist.
   */
  private TodoItemContactListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completeLabel, @NonNull TextView creatorLabel, @NonNull ImageView delete,
      @NonNull TextView emailTv, @NonNull Guideline guideLine, @NonNull QMUIRadiusImageView icon,
      @NonNull ConstraintLayout nameContainer, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.completeLabel = completeLabel;
    this.creatorLabel = creatorLabel;
    this.delete = delete;
    this.emailTv = emailTv;
    this.guideLine = guideLine;
    this.icon = icon;
    this.nameContainer = nameContainer;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoItemContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the returned
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoItemContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater make layout params that suit that container, and false
    // stops it from attaching the root; the addView below attaches only when asked, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.todo__item_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoItemContactListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a null result breaks out with id naming that
    // view; reaching the return means all eight were found.
    missingId: {
      id = R.id.complete_label;
      TextView completeLabel = ViewBindings.findChildViewById(rootView, id);
      if (completeLabel == null) {
        break missingId;
      }

      id = R.id.creator_label;
      TextView creatorLabel = ViewBindings.findChildViewById(rootView, id);
      if (creatorLabel == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.icon;
      QMUIRadiusImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name_container;
      ConstraintLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; another root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new TodoItemContactListBinding((ConstraintLayout) rootView, completeLabel,
          creatorLabel, delete, emailTv, guideLine, icon, nameContainer, nameTv);
    }
    // Example: a root lacking only email_tv passes the first three lookups, then breaks with id
    // set to R.id.email_tv, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
