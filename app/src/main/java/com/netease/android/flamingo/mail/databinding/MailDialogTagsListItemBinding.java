/*
 * Binds the mail_dialog_tags_list_item layout: a LinearLayout root, an ImageView and a TextView.
 * inflate and bind follow the same path as the other bindings. The root is exposed both through
 * getRoot and as content, so the layout's top element must be a LinearLayout.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailDialogTagsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is not a separate child view.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvTagName;

  private MailDialogTagsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageView ivTag, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.content = content;
    this.ivTag = ivTag;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogTagsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogTagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand below instead of by the inflater. A null parent with
    // attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.mail_dialog_tags_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogTagsListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // iv_tag is checked before tv_tag_name, so when both are absent only iv_tag is reported.
    missingId: {
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // Both lookups succeeded. The root is cast again for rootView and refers to the same view as
      // content.
      return new MailDialogTagsListItemBinding((LinearLayout) rootView, content, ivTag, tvTagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
