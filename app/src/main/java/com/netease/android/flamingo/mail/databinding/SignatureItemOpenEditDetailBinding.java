/*
 * Binds the switch section of signature editing: a LinearLayout root holding a SwitchButton, three
 * ImageViews and three LinearLayouts whose ids pair them as compose, forward and reply. bind looks
 * up all seven children in a fixed order before constructing anything; the first absent one ends
 * the search and is named in the thrown NullPointerException. Both inflate overloads inflate the
 * layout and then call bind.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.SwitchButton;
import com.netease.android.flamingo.mail.R;

public final class SignatureItemOpenEditDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btComposeSignSwitch;

  @NonNull
  public final ImageView btForwardSignSwitch;

  @NonNull
  public final ImageView btReplySignSwitch;

  /**
   * Each wrapper is found by its own id like every other field, matching any descendant of the
   * root with that id, not only a direct child.
   */
  @NonNull
  public final LinearLayout layoutComposeWrapper;

  @NonNull
  public final LinearLayout layoutForwardWrapper;

  @NonNull
  public final LinearLayout layoutReplyWrapper;

  @NonNull
  public final SwitchButton openSwitch;

  private SignatureItemOpenEditDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btComposeSignSwitch, @NonNull ImageView btForwardSignSwitch,
      @NonNull ImageView btReplySignSwitch, @NonNull LinearLayout layoutComposeWrapper,
      @NonNull LinearLayout layoutForwardWrapper, @NonNull LinearLayout layoutReplyWrapper,
      @NonNull SwitchButton openSwitch) {
    this.rootView = rootView;
    this.btComposeSignSwitch = btComposeSignSwitch;
    this.btForwardSignSwitch = btForwardSignSwitch;
    this.btReplySignSwitch = btReplySignSwitch;
    this.layoutComposeWrapper = layoutComposeWrapper;
    this.layoutForwardWrapper = layoutForwardWrapper;
    this.layoutReplyWrapper = layoutReplyWrapper;
    this.openSwitch = openSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureItemOpenEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureItemOpenEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated LinearLayout rather than the parent; a non-null
    // parent still supplies layout params, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.signature__item_open_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureItemOpenEditDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // Lookup order is the three image switches, then the three wrappers, then open_switch. When
    // several ids are missing, only the first in this order is reported.
    missingId: {
      id = R.id.bt_compose_sign_switch;
      ImageView btComposeSignSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btComposeSignSwitch == null) {
        break missingId;
      }

      id = R.id.bt_forward_sign_switch;
      ImageView btForwardSignSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btForwardSignSwitch == null) {
        break missingId;
      }

      id = R.id.bt_reply_sign_switch;
      ImageView btReplySignSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btReplySignSwitch == null) {
        break missingId;
      }

      id = R.id.layout_compose_wrapper;
      LinearLayout layoutComposeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutComposeWrapper == null) {
        break missingId;
      }

      id = R.id.layout_forward_wrapper;
      LinearLayout layoutForwardWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutForwardWrapper == null) {
        break missingId;
      }

      id = R.id.layout_reply_wrapper;
      LinearLayout layoutReplyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyWrapper == null) {
        break missingId;
      }

      id = R.id.open_switch;
      // The declared type of the local sets the cast applied to findChildViewById's generic
      // result, so a view of another type carrying this id throws ClassCastException here rather
      // than returning null.
      SwitchButton openSwitch = ViewBindings.findChildViewById(rootView, id);
      if (openSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups succeed. A root of another
      // type therefore fails with ClassCastException, not the missing-view message.
      return new SignatureItemOpenEditDetailBinding((LinearLayout) rootView, btComposeSignSwitch,
          btForwardSignSwitch, btReplySignSwitch, layoutComposeWrapper, layoutForwardWrapper,
          layoutReplyWrapper, openSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
