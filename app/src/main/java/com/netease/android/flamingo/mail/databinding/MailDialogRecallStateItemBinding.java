/*
 * Binds the recall-state item layout, a RelativeLayout root with an AvatarView and three
 * TextViews, to typed fields. inflate builds the tree and passes it to bind. bind looks up the
 * four children in order and either builds the binding or throws naming the first absent id.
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

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.mail.R;

public final class MailDialogRecallStateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AvatarView. The lookup result is assigned to this class, so a head_view of another
   * type fails in bind.
   */
  @NonNull
  public final AvatarView headView;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReason;

  private MailDialogRecallStateItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView headView, @NonNull TextView tvEmail, @NonNull TextView tvName,
      @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.headView = headView;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogRecallStateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogRecallStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, not the inflater, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mail__dialog_recall_state_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogRecallStateItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.head_view;
      AvatarView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // Reached only when all four lookups found views. The root is cast here, so a root that is
      // not a RelativeLayout throws ClassCastException.
      return new MailDialogRecallStateItemBinding((RelativeLayout) rootView, headView, tvEmail,
          tvName, tvReason);
    }
    // For example, if only tv_reason is missing, three lookups pass and id stays at tv_reason. The
    // exception then names that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
