/*
 * Binds the template empty-state layout: a LinearLayout root with two message TextViews, a status
 * ImageView and a status message TextView. bind resolves the four children by id from the given
 * root. It constructs the binding only when all four are found, and otherwise throws with the name
 * of the first missing id. The inflate overloads create the tree and feed its root to bind.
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

public final class LayoutTemplateEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msgStatusFirst;

  @NonNull
  public final TextView msgStatusSecend;

  @NonNull
  public final ImageView pageStatusImage;

  @NonNull
  public final TextView pageStatusMessage;

  private LayoutTemplateEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView msgStatusFirst, @NonNull TextView msgStatusSecend,
      @NonNull ImageView pageStatusImage, @NonNull TextView pageStatusMessage) {
    this.rootView = rootView;
    this.msgStatusFirst = msgStatusFirst;
    this.msgStatusSecend = msgStatusSecend;
    this.pageStatusImage = pageStatusImage;
    this.pageStatusMessage = pageStatusMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateEmptyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A break from any check lands at the throw below with id naming the lookup that failed.
    missingId: {
      id = R.id.msg_status_first;
      TextView msgStatusFirst = ViewBindings.findChildViewById(rootView, id);
      if (msgStatusFirst == null) {
        break missingId;
      }

      id = R.id.msg_status_secend;
      TextView msgStatusSecend = ViewBindings.findChildViewById(rootView, id);
      if (msgStatusSecend == null) {
        break missingId;
      }

      id = R.id.page_status_image;
      // Typed as ImageView; a view of an unrelated type carrying this id would make the assignment
      // fail with ClassCastException.
      ImageView pageStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusImage == null) {
        break missingId;
      }

      id = R.id.page_status_message;
      TextView pageStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusMessage == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the view passed to bind is not a
      // LinearLayout.
      return new LayoutTemplateEmptyBinding((LinearLayout) rootView, msgStatusFirst, msgStatusSecend,
          pageStatusImage, pageStatusMessage);
    }
    // Example: with msg_status_first missing, the first check breaks at once, the other three
    // lookups never run, and the message names msg_status_first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutTemplateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; the view is
    // added below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_template_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
