/*
 * Binds the layout R.layout.cloud__activity_share, whose root must be a LinearLayout, to typed
 * references for six child views found by id. inflate builds the tree and hands it to bind. bind
 * resolves each id in a fixed order and either returns a binding holding all six or throws with
 * the name of the first id it could not find. Every field is final and set once in the private
 * constructor, so a binding instance never changes which views it points at.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.clouddisk.R;

public final class CloudActivityShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCopyLink;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RecyclerView coordinatorList;

  @NonNull
  public final PageStatusLayout statusLayout;

  @NonNull
  public final FrameLayout titleContainer;

  private CloudActivityShareBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCopyLink,
      @NonNull ImageView close, @NonNull FrameLayout content,
      @NonNull RecyclerView coordinatorList, @NonNull PageStatusLayout statusLayout,
      @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.btnCopyLink = btnCopyLink;
    this.close = close;
    this.content = content;
    this.coordinatorList = coordinatorList;
    this.statusLayout = statusLayout;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in declaration order, so for a layout lacking both close and content, id holds
   * R.id.close when the block breaks and the exception names close. The final cast needs rootView
   * itself to be a LinearLayout; any other root type throws ClassCastException instead.
   */
  @NonNull
  public static CloudActivityShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btn_copy_link;
      TextView btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coordinator_list;
      RecyclerView coordinatorList = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorList == null) {
        break missingId;
      }

      id = R.id.status_layout;
      PageStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new CloudActivityShareBinding((LinearLayout) rootView, btnCopyLink, close, content,
          coordinatorList, statusLayout, titleContainer);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // layout id that failed rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CloudActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the inflater can derive the root's layout params
    // from it without adding the view. Attachment, when asked for, happens on the next lines,
    // which then need parent to be non-null.
    View root = inflater.inflate(R.layout.cloud__activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
