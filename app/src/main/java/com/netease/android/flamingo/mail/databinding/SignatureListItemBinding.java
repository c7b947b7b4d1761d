/*
 * Binds one row of the signature list: a ConstraintLayout root with a SignatureWebView inside its
 * own layout, a tag area holding default and in-use TextViews, edit and delete ImageViews, and a
 * bottom FrameLayout. The three-argument inflate builds the row against a parent for layout params
 * and attaches it only on request. bind then collects all eight views by id. A binding is created
 * only when every view exists, so its public fields are never null.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.signature.SignatureWebView;

public final class SignatureListItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast; bind enforces that type
   * when it builds the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout divBottom;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tagDefault;

  @NonNull
  public final ConstraintLayout tagLayout;

  @NonNull
  public final TextView tagUsing;

  @NonNull
  public final SignatureWebView webView;

  @NonNull
  public final ConstraintLayout webViewLayout;

  private SignatureListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout divBottom, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
      @NonNull TextView tagDefault, @NonNull ConstraintLayout tagLayout,
      @NonNull TextView tagUsing, @NonNull SignatureWebView webView,
      @NonNull ConstraintLayout webViewLayout) {
    this.rootView = rootView;
    this.divBottom = divBottom;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.tagDefault = tagDefault;
    this.tagLayout = tagLayout;
    this.tagUsing = tagUsing;
    this.webView = webView;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding root to parent, so a container that adds its
    // children itself can pass attachToParent false and receive an unattached row.
    View root = inflater.inflate(R.layout.signature__list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureListItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing view ends this block early; the id variable then still holds that view's id, which
    // the lines after the block turn into a resource name for the exception message.
    missingId: {
      id = R.id.div_bottom;
      FrameLayout divBottom = ViewBindings.findChildViewById(rootView, id);
      if (divBottom == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tag_default;
      TextView tagDefault = ViewBindings.findChildViewById(rootView, id);
      if (tagDefault == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      ConstraintLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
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
      ConstraintLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; every other argument was checked non-null
      // above.
      return new SignatureListItemBinding((ConstraintLayout) rootView, divBottom, ivDelete, ivEdit,
          tagDefault, tagLayout, tagUsing, webView, webViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
