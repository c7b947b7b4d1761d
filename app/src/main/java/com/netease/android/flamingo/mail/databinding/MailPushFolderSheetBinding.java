/*
 * Binds the mail__push_folder_sheet layout, a LinearLayout root with an ImageView and a
 * RecyclerView. The inflate overloads create the tree and call bind. bind looks up both children
 * by id and returns a binding only if both are present; otherwise it throws a NullPointerException
 * carrying the missing id's resource name. The list is returned without any adapter set up here.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

@SuppressWarnings("rawtypes")
public final class MailPushFolderSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeSheet;

  @NonNull
  public final RecyclerView selectedList;

  private MailPushFolderSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeSheet, @NonNull RecyclerView selectedList) {
    this.rootView = rootView;
    this.closeSheet = closeSheet;
    this.selectedList = selectedList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPushFolderSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPushFolderSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; when attachToParent is true,
    // a null parent makes the later addView throw.
    View root = inflater.inflate(R.layout.mail__push_folder_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPushFolderSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it holds the first missing child, close_sheet
    // first and selected_list second.
    missingId: {
      id = R.id.close_sheet;
      ImageView closeSheet = ViewBindings.findChildViewById(rootView, id);
      if (closeSheet == null) {
        break missingId;
      }

      id = R.id.selected_list;
      RecyclerView selectedList = ViewBindings.findChildViewById(rootView, id);
      if (selectedList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new MailPushFolderSheetBinding((LinearLayout) rootView, closeSheet, selectedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
