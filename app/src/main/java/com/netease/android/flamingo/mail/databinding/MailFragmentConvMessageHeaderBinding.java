/*
 * Holds typed references to the conversation message header layout: an unlock text, a lock row, a
 * tag flow layout, and subject and thread-number texts under a LinearLayout root. inflate builds
 * the tree and passes it to bind. bind looks up five children in a fixed order and throws a
 * NullPointerException naming the first that is absent. The root is exposed twice, through getRoot
 * and as swipeLayout.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout;
import com.netease.android.flamingo.mail.R;

public final class MailFragmentConvMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so only TextView behaviour is available here.
   */
  @NonNull
  public final TextView btUnLock;

  @NonNull
  public final LinearLayout llLockLayout;

  @NonNull
  public final TagFlowLayout mailTagsLayout;

  /**
   * The same object as rootView; it is filled by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout swipeLayout;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvThreadNmber;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private MailFragmentConvMessageHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btUnLock, @NonNull LinearLayout llLockLayout,
      @NonNull TagFlowLayout mailTagsLayout, @NonNull LinearLayout swipeLayout,
      @NonNull TextView tvSubject, @NonNull TextView tvThreadNmber) {
    this.rootView = rootView;
    this.btUnLock = btUnLock;
    this.llLockLayout = llLockLayout;
    this.mailTagsLayout = mailTagsLayout;
    this.swipeLayout = swipeLayout;
    this.tvSubject = tvSubject;
    this.tvThreadNmber = tvThreadNmber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentConvMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentConvMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.mail_fragment_conv_message_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentConvMessageHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a failed lookup, the break leaves id on that view's id; for example, if tvSubject is
    // missing, the message names tvSubject, even though swipeLayout was taken just before it.
    missingId: {
      id = R.id.btUnLock;
      TextView btUnLock = ViewBindings.findChildViewById(rootView, id);
      if (btUnLock == null) {
        break missingId;
      }

      id = R.id.llLockLayout;
      LinearLayout llLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLockLayout == null) {
        break missingId;
      }

      id = R.id.mailTagsLayout;
      TagFlowLayout mailTagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailTagsLayout == null) {
        break missingId;
      }

      // This step has no null check and does not touch id. A root that is not a LinearLayout fails
      // here with ClassCastException, before tvSubject is looked up.
      LinearLayout swipeLayout = (LinearLayout) rootView;

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvThreadNmber;
      TextView tvThreadNmber = ViewBindings.findChildViewById(rootView, id);
      if (tvThreadNmber == null) {
        break missingId;
      }

      // This second cast of the root cannot fail, because the cast for swipeLayout already
      // succeeded.
      return new MailFragmentConvMessageHeaderBinding((LinearLayout) rootView, btUnLock,
          llLockLayout, mailTagsLayout, swipeLayout, tvSubject, tvThreadNmber);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
