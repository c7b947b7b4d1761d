/*
 * Binds the mail__reply_top_stranger_layout tree: a ConstraintLayout root with four TextViews and
 * two ImageViews. The inflate overloads build the tree and hand its root to bind. bind looks up
 * the six children by id in a fixed order and constructs the binding only when every one is found.
 * If one is missing, bind stops at the first gap and throws a NullPointerException naming that id,
 * so a returned instance never holds a null child field.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

@SuppressWarnings("rawtypes")
public final class MailReplyTopStrangerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addToContact;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView freeLimitedLabelStranger;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView removeStranger;

  @NonNull
  public final TextView tips;

  /**
   * Private; the only caller is bind, after every argument has been checked for null.
   */
  private MailReplyTopStrangerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addToContact, @NonNull ImageView close,
      @NonNull TextView freeLimitedLabelStranger, @NonNull ImageView icon,
      @NonNull TextView removeStranger, @NonNull TextView tips) {
    this.rootView = rootView;
    this.addToContact = addToContact;
    this.close = close;
    this.freeLimitedLabelStranger = freeLimitedLabelStranger;
    this.icon = icon;
    this.removeStranger = removeStranger;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailReplyTopStrangerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailReplyTopStrangerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides LayoutParams for the ConstraintLayout root, while attachToRoot stays
    // false. With true, inflate would return the parent instead, and the cast in bind would
    // receive the wrong view.
    View root = inflater.inflate(R.layout.mail__reply_top_stranger_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailReplyTopStrangerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order from add_to_contact to tips, and id is overwritten before
    // each one. If both icon and tips are missing, the exception names icon, because the break
    // happens there.
    missingId: {
      id = R.id.add_to_contact;
      TextView addToContact = ViewBindings.findChildViewById(rootView, id);
      if (addToContact == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.free_limited_label_stranger;
      TextView freeLimitedLabelStranger = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedLabelStranger == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.remove_stranger;
      TextView removeStranger = ViewBindings.findChildViewById(rootView, id);
      if (removeStranger == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new MailReplyTopStrangerLayoutBinding((ConstraintLayout) rootView, addToContact, close,
          freeLimitedLabelStranger, icon, removeStranger, tips);
    }
    // Reached only through a break. The numeric id is turned into its resource entry name so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
