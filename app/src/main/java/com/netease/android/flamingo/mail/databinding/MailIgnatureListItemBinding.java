/*
 * Binds the mail__ignature__list_item layout to typed view references. Both inflate methods expand
 * the layout and pass its root to bind. bind looks up ten child views by id and hands them, with
 * the root, to the private constructor. The fields are final and set only there, so a finished
 * binding always holds all ten views. A layout that lacks any of them makes bind throw instead of
 * returning a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.signature.SignatureWebView;

public final class MailIgnatureListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the view given to bind, so the layout's top element must
   * be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ConstraintLayout optLayout;

  @NonNull
  public final TextView tagDefaultCompose;

  @NonNull
  public final TextView tagDefaultForward;

  @NonNull
  public final TextView tagDefaultReply;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tagUsing;

  @NonNull
  public final SignatureWebView webView;

  @NonNull
  public final FrameLayout webViewLayout;

  private MailIgnatureListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
      @NonNull ConstraintLayout optLayout, @NonNull TextView tagDefaultCompose,
      @NonNull TextView tagDefaultForward, @NonNull TextView tagDefaultReply,
      @NonNull LinearLayout tagLayout, @NonNull TextView tagUsing, @NonNull SignatureWebView webView,
      @NonNull FrameLayout webViewLayout) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.optLayout = optLayout;
    this.tagDefaultCompose = tagDefaultCompose;
    this.tagDefaultForward = tagDefaultForward;
    this.tagDefaultReply = tagDefaultReply;
    this.tagLayout = tagLayout;
    this.tagUsing = tagUsing;
    this.webView = webView;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIgnatureListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not applied and the root is not
    // attached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIgnatureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the new root. A non-null parent still supplies the layout params. Calling
    // addView afterwards keeps root pointing at the item itself.
    View root = inflater.inflate(R.layout.mail__ignature__list_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIgnatureListItemBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in a fixed order and each null exits at once. If several views are absent,
      // only the first in this order is reported; with both iv_edit and webView missing, the
      // message names iv_edit.
      id = R.id.iv_delete;
      // findChildViewById searches the views under the root and returns null when no view has this
      // id.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.opt_layout;
      ConstraintLayout optLayout = ViewBindings.findChildViewById(rootView, id);
      if (optLayout == null) {
        break missingId;
      }

      id = R.id.tag_default_compose;
      TextView tagDefaultCompose = ViewBindings.findChildViewById(rootView, id);
      if (tagDefaultCompose == null) {
        break missingId;
      }

      id = R.id.tag_default_forward;
      TextView tagDefaultForward = ViewBindings.findChildViewById(rootView, id);
      if (tagDefaultForward == null) {
        break missingId;
      }

      id = R.id.tag_default_reply;
      TextView tagDefaultReply = ViewBindings.findChildViewById(rootView, id);
      if (tagDefaultReply == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_using;
      TextView tagUsing = ViewBindings.findChildViewById(rootView, id);
      if (tagUsing == null) {
        break missingId;
      }

      id = R.id.webView;
      SignatureWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webView_layout;
      FrameLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      // This is reached only after all ten lookups succeed. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new MailIgnatureListItemBinding((RelativeLayout) rootView, ivDelete, ivEdit, optLayout,
          tagDefaultCompose, tagDefaultForward, tagDefaultReply, tagLayout, tagUsing, webView,
          webViewLayout);
    }
    // getResourceName turns the kept int id into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
