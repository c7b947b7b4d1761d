/*
 * Wraps an item layout with a LinearLayout root holding a ClientDetailEditText with id
 * client_comment and a TextView with id title. Instances come only from bind, either directly or
 * through inflate. bind returns one only when both views exist, checked in that order; otherwise
 * it throws, naming the first absent id.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;
import com.netease.android.flamingo.client.ui.view.ClientDetailEditText;

public final class ClientItemCommentEditDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClientDetailEditText clientComment;

  @NonNull
  public final TextView title;

  private ClientItemCommentEditDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ClientDetailEditText clientComment, @NonNull TextView title) {
    this.rootView = rootView;
    this.clientComment = clientComment;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientItemCommentEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemCommentEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attachment is done by the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.client__item_comment_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemCommentEditDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.client_comment;
      // The found view must be a ClientDetailEditText or a subclass; a view of another class with
      // this id throws ClassCastException at this assignment.
      ClientDetailEditText clientComment = ViewBindings.findChildViewById(rootView, id);
      if (clientComment == null) {
        break missingId;
      }

      // Searched only under rootView, so a title view elsewhere in the screen is never picked up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ClientItemCommentEditDetailBinding((LinearLayout) rootView, clientComment, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
