/*
 * Binds a layout rooted in a LinearLayout that holds an ImageView and six TextViews; the root
 * itself is also exposed as drawer. bind casts the root first, then resolves the seven children by
 * id in a fixed order. The binding is built only when all seven exist; otherwise bind throws,
 * naming the first one missing. inflate creates the tree and delegates to bind.
 */
package com.netease.android.flamingo.databinding;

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

import com.netease.android.flamingo.R;

public final class AppActivityOpenWithLxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout drawer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvToChat;

  @NonNull
  public final TextView tvToCloud;

  @NonNull
  public final TextView tvToMail;

  private AppActivityOpenWithLxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawer, @NonNull ImageView ivIcon, @NonNull TextView tvCancel,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvToChat,
      @NonNull TextView tvToCloud, @NonNull TextView tvToMail) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.ivIcon = ivIcon;
    this.tvCancel = tvCancel;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvToChat = tvToChat;
    this.tvToCloud = tvToCloud;
    this.tvToMail = tvToMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityOpenWithLxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityOpenWithLxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it. The
    // inflater never attaches, so bind receives the layout root.
    View root = inflater.inflate(R.layout.app__activity_open_with_lx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityOpenWithLxBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type throws ClassCastException
    // first; drawer and rootView are the same object.
    LinearLayout drawer = (LinearLayout) rootView;
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // id tracks the lookup in progress. If tv_file_name and tv_to_mail are both absent,
    // tv_file_name is reported because it is checked earlier.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_to_chat;
      TextView tvToChat = ViewBindings.findChildViewById(rootView, id);
      if (tvToChat == null) {
        break missingId;
      }

      id = R.id.tv_to_cloud;
      TextView tvToCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvToCloud == null) {
        break missingId;
      }

      id = R.id.tv_to_mail;
      // A view with this id that is not a TextView throws ClassCastException on assignment instead
      // of being reported as missing.
      TextView tvToMail = ViewBindings.findChildViewById(rootView, id);
      if (tvToMail == null) {
        break missingId;
      }

      return new AppActivityOpenWithLxBinding((LinearLayout) rootView, drawer, ivIcon, tvCancel,
          tvFileName, tvFileSize, tvToChat, tvToCloud, tvToMail);
    }
    // The message uses the full resource name, in package:type/entry form, of the first absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
