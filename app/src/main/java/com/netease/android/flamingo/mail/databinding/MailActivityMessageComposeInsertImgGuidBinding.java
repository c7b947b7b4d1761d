/*
 * Binds the insert-image guide layout, whose root is a LinearLayout, to typed fields for its text
 * view and image. Both inflate overloads end in bind, which looks the two ids up in order. It
 * either builds the binding or throws a NullPointerException naming the first missing id. The
 * compose screen's binding calls this bind on its included guide view.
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

public final class MailActivityMessageComposeInsertImgGuidBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btInsertImgKnow;

  @NonNull
  public final ImageView vGuidIndictor;

  private MailActivityMessageComposeInsertImgGuidBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btInsertImgKnow, @NonNull ImageView vGuidIndictor) {
    this.rootView = rootView;
    this.btInsertImgKnow = btInsertImgKnow;
    this.vGuidIndictor = vGuidIndictor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActivityMessageComposeInsertImgGuidBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivityMessageComposeInsertImgGuidBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root, and parent only shapes its
    // layout params. The addView below attaches it on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mail__activity_message_compose_insert_img_guid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivityMessageComposeInsertImgGuidBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, so id still holds the id
    // that failed. If bt_insert_img_know is missing, the v_guid_indictor lookup never runs.
    missingId: {
      id = R.id.bt_insert_img_know;
      TextView btInsertImgKnow = ViewBindings.findChildViewById(rootView, id);
      if (btInsertImgKnow == null) {
        break missingId;
      }

      id = R.id.v_guid_indictor;
      ImageView vGuidIndictor = ViewBindings.findChildViewById(rootView, id);
      if (vGuidIndictor == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a root that is not a LinearLayout,
      // for instance a different included view.
      return new MailActivityMessageComposeInsertImgGuidBinding((LinearLayout) rootView,
          btInsertImgKnow, vGuidIndictor);
    }
    // The full resource name makes the message say which of the two views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
