/*
 * Binds the dialog_layout_send_sheet layout: a title, a cancel button, a list, an IM share row,
 * and a share preview made of a frame, a background view and an image. Unlike the other bindings,
 * it is inflated straight into a required parent, and that parent becomes the root whose children
 * bind searches. bind checks seven views in order and either returns all of them or throws naming
 * the first one it failed to find.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class DialogLayoutSendSheetBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was handed to inflate or bind, not
   * a view of a fixed layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout shareToIm;

  @NonNull
  public final FrameLayout shareView;

  @NonNull
  public final View shareViewBg;

  @NonNull
  public final ImageView shareViewIv;

  @NonNull
  public final TextView title;

  private DialogLayoutSendSheetBinding(@NonNull View rootView, @NonNull TextView btnCancel,
      @NonNull RecyclerView list, @NonNull LinearLayout shareToIm, @NonNull FrameLayout shareView,
      @NonNull View shareViewBg, @NonNull ImageView shareViewIv, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.list = list;
    this.shareToIm = shareToIm;
    this.shareView = shareView;
    this.shareViewBg = shareViewBg;
    this.shareViewIv = shareViewIv;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutSendSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here, and a null one is rejected with a NullPointerException before
    // any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind is then run on
    // parent itself rather than on a returned child.
    inflater.inflate(R.layout.dialog_layout_send_sheet, parent);
    return bind(parent);
  }

  @NonNull
  public static DialogLayoutSendSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.shareToIm;
      LinearLayout shareToIm = ViewBindings.findChildViewById(rootView, id);
      if (shareToIm == null) {
        break missingId;
      }

      id = R.id.shareView;
      FrameLayout shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.shareViewBg;
      View shareViewBg = ViewBindings.findChildViewById(rootView, id);
      if (shareViewBg == null) {
        break missingId;
      }

      id = R.id.shareViewIv;
      ImageView shareViewIv = ViewBindings.findChildViewById(rootView, id);
      if (shareViewIv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type is accepted as the root, matching the
      // View-typed field.
      return new DialogLayoutSendSheetBinding(rootView, btnCancel, list, shareToIm, shareView,
          shareViewBg, shareViewIv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
