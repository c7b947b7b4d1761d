/*
 * Gives typed access to six views of R.layout.im__fragment_team_mail_list_layout, whose root is a
 * CoordinatorLayout. inflate builds the tree and passes its root to bind. bind looks up each child
 * by id in a fixed order and stops at the first one absent, throwing with that id's resource name.
 * Only a complete set of views reaches the private constructor, so every field of a returned
 * binding is non-null.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.EmptyView;

public final class ImFragmentTeamMailListLayoutBinding implements ViewBinding {
  /**
   * Outermost view. bind casts to CoordinatorLayout, so the layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  /**
   * EmptyView is an app class. bind assigns the found view to it without a check, so the element
   * at v_empty must be that class or the assignment throws.
   */
  @NonNull
  public final EmptyView vEmpty;

  @NonNull
  public final FrameLayout vgClose;

  /**
   * Private, so instances come only from bind after all six lookups succeed.
   */
  private ImFragmentTeamMailListLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull FrameLayout flTitle,
      @NonNull RecyclerView rv, @NonNull TextView tvTitle, @NonNull EmptyView vEmpty,
      @NonNull FrameLayout vgClose) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.flTitle = flTitle;
    this.rv = rv;
    this.tvTitle = tvTitle;
    this.vEmpty = vEmpty;
    this.vgClose = vgClose;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImFragmentTeamMailListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImFragmentTeamMailListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params, then attaches by hand. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.im__fragment_team_mail_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImFragmentTeamMailListLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching. A null result breaks out with id still naming the
    // missing view; later ids such as vg_close are then never checked.
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Lookup is by id alone, so the class check on this custom view happens only through the
      // typed assignment.
      id = R.id.v_empty;
      EmptyView vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.vg_close;
      FrameLayout vgClose = ViewBindings.findChildViewById(rootView, id);
      if (vgClose == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root cast runs last and throws if
      // the layout's outer element is not a CoordinatorLayout.
      return new ImFragmentTeamMailListLayoutBinding((CoordinatorLayout) rootView, contentContainer,
          flTitle, rv, tvTitle, vEmpty, vgClose);
    }
    // Converts the failing id to its resource name; if v_empty were missing, the message would end
    // in id/v_empty.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps callers from ever holding a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
