/*
 * Binds the mail_dialog_sub_list_item layout to typed fields. inflate builds the view tree, and
 * bind finds the image view and the two text views under the RelativeLayout root; the private
 * constructor then stores them. Callers take the tree from getRoot and fill it in through the
 * public fields. content and getRoot return the same RelativeLayout, so bind must be given a view
 * of that type or the cast fails.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.mail.R;

public final class MailDialogSubListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final QMUIRadiusImageView ivHead;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvTitle;

  private MailDialogSubListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull QMUIRadiusImageView ivHead,
      @NonNull TextView tvEmail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.ivHead = ivHead;
    this.tvEmail = tvEmail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogSubListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogSubListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the parent can supply layout params without the inflater attaching the
    // view; attaching is done below. parent must not be null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.mail_dialog_sub_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogSubListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id naming the absent
    // view. For example, if iv_head and tv_email resolve but tv_title does not, the message names
    // tv_title.
    missingId: {
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.iv_head;
      QMUIRadiusImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MailDialogSubListItemBinding((RelativeLayout) rootView, content, ivHead, tvEmail,
          tvTitle);
    }
    // Reached only through a break. It turns the numeric id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
