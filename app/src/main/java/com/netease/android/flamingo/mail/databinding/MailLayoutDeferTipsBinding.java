/*
 * Binds the defer tip strip layout: a LinearLayout root holding a close text, a tip image and a
 * tip text. inflate loads the layout detached, adds it to the parent on request and passes it to
 * bind. bind must find defer_time_close_tv, defer_time_tip_iv and defer_time_tip_tv, in that
 * order, before the holder is built.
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

public final class MailLayoutDeferTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deferTimeCloseTv;

  @NonNull
  public final ImageView deferTimeTipIv;

  @NonNull
  public final TextView deferTimeTipTv;

  /**
   * Private, so instances come only from bind, after all three children have been found.
   */
  private MailLayoutDeferTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deferTimeCloseTv, @NonNull ImageView deferTimeTipIv,
      @NonNull TextView deferTimeTipTv) {
    this.rootView = rootView;
    this.deferTimeCloseTv = deferTimeCloseTv;
    this.deferTimeTipIv = deferTimeTipIv;
    this.deferTimeTipTv = deferTimeTipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailLayoutDeferTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailLayoutDeferTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mail__layout_defer_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailLayoutDeferTipsBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.defer_time_close_tv;
      TextView deferTimeCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (deferTimeCloseTv == null) {
        break missingId;
      }

      id = R.id.defer_time_tip_iv;
      ImageView deferTimeTipIv = ViewBindings.findChildViewById(rootView, id);
      if (deferTimeTipIv == null) {
        break missingId;
      }

      id = R.id.defer_time_tip_tv;
      TextView deferTimeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deferTimeTipTv == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the three lookups, so a missing child is reported before
      // a root of the wrong type.
      return new MailLayoutDeferTipsBinding((LinearLayout) rootView, deferTimeCloseTv,
          deferTimeTipIv, deferTimeTipTv);
    }
    // The break leaves id on the first child that was not found; for example, a missing tip image
    // gives a message ending in id/defer_time_tip_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
