/*
 * Holds typed references for a layout with a ConstraintLayout root containing a RecyclerView, a
 * PageStatusLayout, text views and a CoordinatorLayout. Inside it, one included sub-layout is
 * exposed through its own binding. Both inflate overloads inflate the layout and call bind. bind
 * looks up ten ids in a fixed order, turns the bottom_sheet view into a MailPushFolderSheetBinding
 * as soon as it is found, and then passes all of them to the private constructor. A missing id
 * ends binding with a NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.mail.R;

public final class MailActivityPushFolderSettingBinding implements ViewBinding {

  /**
   * Returned by getRoot; the cast in bind ensures it is a ConstraintLayout or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout bottomBar;

  /**
   * A binding rather than a view: the sheet's own children are reached through it, and the sheet
   * view itself through its getRoot.
   */
  @NonNull
  public final MailPushFolderSheetBinding bottomSheet;

  @NonNull
  public final CoordinatorLayout bottomSheetContainer;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final LinearLayout statusContent;

  @NonNull
  public final PageStatusLayout statusLayout;

  @NonNull
  public final View touchOutside;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null.
   */
  private MailActivityPushFolderSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ConstraintLayout bottomBar,
      @NonNull MailPushFolderSheetBinding bottomSheet,
      @NonNull CoordinatorLayout bottomSheetContainer, @NonNull TextView btnOk,
      @NonNull RecyclerView folderList, @NonNull TextView selectedCount,
      @NonNull LinearLayout statusContent, @NonNull PageStatusLayout statusLayout,
      @NonNull View touchOutside) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bottomBar = bottomBar;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContainer = bottomSheetContainer;
    this.btnOk = btnOk;
    this.folderList = folderList;
    this.selectedCount = selectedCount;
    this.statusContent = statusContent;
    this.statusLayout = statusLayout;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActivityPushFolderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivityPushFolderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, and parent only sets its layout
    // params. Attaching happens below on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.mail__activity_push_folder_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivityPushFolderSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the written order, and the first null breaks out with id still set to that
    // lookup. If both arrow and btn_ok are missing, only arrow is reported.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      // Looked up under this root like the other ids, then bound before bottom_sheet_container is
      // checked. MailPushFolderSheetBinding.bind receives only this sub-tree.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      MailPushFolderSheetBinding binding_bottomSheet = MailPushFolderSheetBinding.bind(bottomSheet);

      id = R.id.bottom_sheet_container;
      CoordinatorLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.folder_list;
      RecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      id = R.id.selected_count;
      TextView selectedCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      id = R.id.status_content;
      LinearLayout statusContent = ViewBindings.findChildViewById(rootView, id);
      if (statusContent == null) {
        break missingId;
      }

      id = R.id.status_layout;
      PageStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      // Stored as a plain View, so any kind of view with this id is accepted; only the null check
      // can fail.
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast is the last step that can fail.
      return new MailActivityPushFolderSettingBinding((ConstraintLayout) rootView, arrow, bottomBar,
          binding_bottomSheet, bottomSheetContainer, btnOk, folderList, selectedCount, statusContent,
          statusLayout, touchOutside);
    }
    // getResourceName converts the failed id into its full resource name, so the message names the
    // exact absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
