/*
 * Connects the cloud__activity_apply_auth layout, rooted in a FrameLayout, to ten typed children:
 * text and checked-text views, a close icon, an edit field, two LinearLayout sections and a
 * PageStatusLayout. inflate builds the tree and calls bind. bind resolves the ids in a fixed
 * order, starting at apply_auth_from_owner and ending at success_view. It constructs the object
 * only if all ten are found, and otherwise throws a NullPointerException naming the first missing
 * id.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.core.fixspan.QMUISpanTouchFixCheckedTextView;
import com.netease.android.flamingo.clouddisk.R;

public final class CloudActivityApplyAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QMUISpanTouchFixCheckedTextView applyAuthFromOwner;

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final TextView authTv;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView hasApply;

  @NonNull
  public final QMUISpanTouchFixCheckedTextView hasApplyTip;

  @NonNull
  public final PageStatusLayout statusLayout;

  @NonNull
  public final LinearLayout successView;

  private CloudActivityApplyAuthBinding(@NonNull FrameLayout rootView,
      @NonNull QMUISpanTouchFixCheckedTextView applyAuthFromOwner, @NonNull TextView applyButton,
      @NonNull TextView authTv, @NonNull ImageView close, @NonNull LinearLayout content,
      @NonNull EditText editText, @NonNull TextView hasApply,
      @NonNull QMUISpanTouchFixCheckedTextView hasApplyTip, @NonNull PageStatusLayout statusLayout,
      @NonNull LinearLayout successView) {
    this.rootView = rootView;
    this.applyAuthFromOwner = applyAuthFromOwner;
    this.applyButton = applyButton;
    this.authTv = authTv;
    this.close = close;
    this.content = content;
    this.editText = editText;
    this.hasApply = hasApply;
    this.hasApplyTip = hasApplyTip;
    this.statusLayout = statusLayout;
    this.successView = successView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudActivityApplyAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root is created without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudActivityApplyAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, if given, only provides layout params for the root.
    View root = inflater.inflate(R.layout.cloud__activity_apply_auth, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudActivityApplyAuthBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      // This id is checked first, so it is the one reported when it and any later ids are all
      // missing.
      id = R.id.apply_auth_from_owner;
      QMUISpanTouchFixCheckedTextView applyAuthFromOwner = ViewBindings.findChildViewById(rootView, id);
      if (applyAuthFromOwner == null) {
        break missingId;
      }

      id = R.id.apply_button;
      TextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.auth_tv;
      TextView authTv = ViewBindings.findChildViewById(rootView, id);
      if (authTv == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.has_apply;
      TextView hasApply = ViewBindings.findChildViewById(rootView, id);
      if (hasApply == null) {
        break missingId;
      }

      id = R.id.has_apply_tip;
      QMUISpanTouchFixCheckedTextView hasApplyTip = ViewBindings.findChildViewById(rootView, id);
      if (hasApplyTip == null) {
        break missingId;
      }

      id = R.id.status_layout;
      // The lookup's generic return type is inferred as PageStatusLayout; a view with this id of
      // another class would fail with ClassCastException at this assignment.
      PageStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.success_view;
      LinearLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new CloudActivityApplyAuthBinding((FrameLayout) rootView, applyAuthFromOwner,
          applyButton, authTv, close, content, editText, hasApply, hasApplyTip, statusLayout,
          successView);
    }
    // id holds the failed lookup; for example, if only success_view is absent, the message names
    // success_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
