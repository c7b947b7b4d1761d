/*
 * Binds the thumbs top layout, a LinearLayout root holding a thumb ImageView, a name container, a
 * count TextView and a name-content TextView, to typed final fields. Inflation always goes through
 * bind, which checks the four IDs in order and throws a NullPointerException carrying the resource
 * name of the first one it cannot find. Callers reach the views through the fields and the root
 * through getRoot.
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

public final class MailThumbsTopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btTopThumb;

  @NonNull
  public final LinearLayout llNameContainer;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNameContent;

  private MailThumbsTopLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView btTopThumb,
      @NonNull LinearLayout llNameContainer, @NonNull TextView tvCount,
      @NonNull TextView tvNameContent) {
    this.rootView = rootView;
    this.btTopThumb = btTopThumb;
    this.llNameContainer = llNameContainer;
    this.tvCount = tvCount;
    this.tvNameContent = tvNameContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailThumbsTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form of the three-argument inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailThumbsTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail_thumbs_top_layout, parent, false);
    // Because addView is called directly, parent must be non-null whenever attachToParent is true.
    // When it is false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailThumbsTopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bt_top_thumb, ll_name_container, tv_count, tv_name_content. With
    // several views missing, only the first in this order is reported.
    missingId: {
      id = R.id.bt_top_thumb;
      ImageView btTopThumb = ViewBindings.findChildViewById(rootView, id);
      if (btTopThumb == null) {
        break missingId;
      }

      id = R.id.ll_name_container;
      LinearLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNameContainer == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name_content;
      TextView tvNameContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNameContent == null) {
        break missingId;
      }

      return new MailThumbsTopLayoutBinding((LinearLayout) rootView, btTopThumb, llNameContainer,
          tvCount, tvNameContent);
    }
    // This point is reached only through a break. id still holds the ID that failed, and
    // getResourceName turns it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
