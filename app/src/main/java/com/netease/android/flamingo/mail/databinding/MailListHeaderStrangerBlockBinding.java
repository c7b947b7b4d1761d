/*
 * Binds the mail_list_header_stranger_block tree: a FrameLayout root with ten required children.
 * These include a QMUIRadiusImageView and an AvatarListView from other packages, alongside
 * TextViews, an ImageView and two LinearLayouts. inflate builds the tree from the layout and hands
 * it to bind. bind resolves the ten ids in declaration order and builds the binding only when all
 * are found; otherwise it throws naming the first missing id. Every field is final and set once in
 * the private constructor.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.AvatarListView;

public final class MailListHeaderStrangerBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The lookup is typed by the field, so a view with id avatar that is not a QMUIRadiusImageView
   * fails with ClassCastException at the assignment in bind, rather than giving a null result.
   */
  @NonNull
  public final QMUIRadiusImageView avatar;

  @NonNull
  public final AvatarListView avatarViews;

  @NonNull
  public final TextView common;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView high;

  @NonNull
  public final ImageView history;

  @NonNull
  public final TextView low;

  @NonNull
  public final TextView name;

  /**
   * Both notOnlyView and onlyView are required by bind; a layout lacking either one cannot be
   * bound.
   */
  @NonNull
  public final LinearLayout notOnlyView;

  @NonNull
  public final LinearLayout onlyView;

  private MailListHeaderStrangerBlockBinding(@NonNull FrameLayout rootView,
      @NonNull QMUIRadiusImageView avatar, @NonNull AvatarListView avatarViews,
      @NonNull TextView common, @NonNull TextView email, @NonNull TextView high,
      @NonNull ImageView history, @NonNull TextView low, @NonNull TextView name,
      @NonNull LinearLayout notOnlyView, @NonNull LinearLayout onlyView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarViews = avatarViews;
    this.common = common;
    this.email = email;
    this.high = high;
    this.history = history;
    this.low = low;
    this.name = name;
    this.notOnlyView = notOnlyView;
    this.onlyView = onlyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailListHeaderStrangerBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination that works
    // without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailListHeaderStrangerBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate does not add the view itself; addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mail_list_header_stranger_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailListHeaderStrangerBlockBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Ten lookups run in order from avatar to onlyView. For example, a tree lacking only name
    // passes the first seven checks and breaks with id set to R.id.name.
    missingId: {
      id = R.id.avatar;
      QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarViews;
      AvatarListView avatarViews = ViewBindings.findChildViewById(rootView, id);
      if (avatarViews == null) {
        break missingId;
      }

      id = R.id.common;
      TextView common = ViewBindings.findChildViewById(rootView, id);
      if (common == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.high;
      TextView high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.low;
      TextView low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notOnlyView;
      LinearLayout notOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (notOnlyView == null) {
        break missingId;
      }

      id = R.id.onlyView;
      LinearLayout onlyView = ViewBindings.findChildViewById(rootView, id);
      if (onlyView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; the children found above are passed in
      // declaration order to match the constructor's parameters.
      return new MailListHeaderStrangerBlockBinding((FrameLayout) rootView, avatar, avatarViews,
          common, email, high, history, low, name, notOnlyView, onlyView);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the exception
    // names the id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
