/*
 * Gives typed access to the views of the secondary mail screen's layout. inflate builds the view
 * tree without attaching it and passes the root to bind. bind looks up each required child by id
 * in a fixed order and builds the binding only when all six are found. The first missing child
 * aborts with an exception naming its resource. The root is the LinearLayout returned by getRoot.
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

import com.netease.android.flamingo.mail.R;

/**
 * Holds the views of activity_secondary_mail_layout: the toolbar (back, title, priority tip,
 * search) and the container the list fragment is placed in.
 */
public final class ActivitySecondaryMailLayoutBinding implements ViewBinding {
  /**
   * The top view, cast from the View handed to bind; a root of any other class fails that cast
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView priorityTip;

  @NonNull
  public final ImageView search;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView tvTitle;

  private ActivitySecondaryMailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView priorityTip, @NonNull ImageView search, @NonNull RelativeLayout toolBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.fragmentContainer = fragmentContainer;
    this.priorityTip = priorityTip;
    this.search = search;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondaryMailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondaryMailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent can still supply layout params without the view
    // being added twice; adding happens below only on request, and a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_secondary_mail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondaryMailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.priority_tip;
      ImageView priorityTip = ViewBindings.findChildViewById(rootView, id);
      if (priorityTip == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so each final field of the binding holds a
      // real view.
      return new ActivitySecondaryMailLayoutBinding((LinearLayout) rootView, back,
          fragmentContainer, priorityTip, search, toolBar, tvTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message points at
    // the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
