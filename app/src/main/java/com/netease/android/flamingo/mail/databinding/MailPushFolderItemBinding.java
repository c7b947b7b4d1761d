/*
 * Binds the mail__push_folder_item layout: a LinearLayout root holding a CheckImageView and a
 * TextView. Either inflate overload creates the tree and calls bind, which finds both children by
 * id and builds the binding, or throws naming the first id not found. Because the root can be
 * passed straight to bind, an already inflated row view can be rebound without inflating again.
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

import com.netease.android.flamingo.common.ui.views.CheckImageView;
import com.netease.android.flamingo.mail.R;

@SuppressWarnings("rawtypes")
public final class MailPushFolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckImageView checkBox;

  @NonNull
  public final TextView folderName;

  private MailPushFolderItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckImageView checkBox, @NonNull TextView folderName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.folderName = folderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPushFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPushFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's LayoutParams; attaching happens separately so that
    // bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.mail__push_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPushFolderItemBinding bind(@NonNull View rootView) {
    int id;
    // Children are searched in the order check_box, then folder_name, and id tracks the current
    // one so the error names it. A missing check_box stops the search early.
    missingId: {
      id = R.id.check_box;
      CheckImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MailPushFolderItemBinding((LinearLayout) rootView, checkBox, folderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
