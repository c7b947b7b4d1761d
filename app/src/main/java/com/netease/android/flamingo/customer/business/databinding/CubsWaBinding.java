/*
 * Binds the cubs__wa layout, which holds a contact RecyclerView, an empty-state layout, a sync tip
 * area, a filter toggle and an included toolbar. inflate builds the tree and delegates to bind.
 * bind resolves the ten direct lookups in order and then resolves the toolbar's own children
 * through CubsWaToolBarBinding.bind. Construction succeeds only when every view in both layouts is
 * present. Otherwise an exception names the first id that was not found.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CubsWaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView doSync;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final CheckedTextView filterChinaPhone;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView rvContactList;

  @NonNull
  public final ConstraintLayout syncTips;

  @NonNull
  public final TextView tips;

  /**
   * This field holds a nested binding, not a view. Its getRoot returns the toolbar's
   * ConstraintLayout, and its fields expose the buttons inside the toolbar.
   */
  @NonNull
  public final CubsWaToolBarBinding toolbar;

  private CubsWaBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull ImageView close, @NonNull LinearLayout content, @NonNull TextView doSync,
      @NonNull LinearLayout emptyLayout, @NonNull CheckedTextView filterChinaPhone,
      @NonNull ImageView icon, @NonNull RecyclerView rvContactList,
      @NonNull ConstraintLayout syncTips, @NonNull TextView tips,
      @NonNull CubsWaToolBarBinding toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.content = content;
    this.doSync = doSync;
    this.emptyLayout = emptyLayout;
    this.filterChinaPhone = filterChinaPhone;
    this.icon = icon;
    this.rvContactList = rvContactList;
    this.syncTips = syncTips;
    this.tips = tips;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubsWaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubsWaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is deferred to the lines below so that the inflater returns the layout's root
    // LinearLayout and not parent.
    View root = inflater.inflate(R.layout.cubs__wa, parent, false);
    // parent may be null only when attachToParent is false. Otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubsWaBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups go in field order, and the first null jumps past the return to the error path. For
    // example, if do_sync and tips were both missing, only do_sync would be reported.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.do_sync;
      TextView doSync = ViewBindings.findChildViewById(rootView, id);
      if (doSync == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.filter_china_phone;
      CheckedTextView filterChinaPhone = ViewBindings.findChildViewById(rootView, id);
      if (filterChinaPhone == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rv_contact_list;
      RecyclerView rvContactList = ViewBindings.findChildViewById(rootView, id);
      if (rvContactList == null) {
        break missingId;
      }

      id = R.id.sync_tips;
      ConstraintLayout syncTips = ViewBindings.findChildViewById(rootView, id);
      if (syncTips == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because only its presence is checked here. Its type
      // is enforced by the nested bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // A child missing inside the toolbar makes this call throw with that child's id, such as
      // btn_sync. The exception then names the nested id rather than R.id.toolbar, and it skips
      // this method's own error path.
      CubsWaToolBarBinding toolbarBinding = CubsWaToolBarBinding.bind(toolbar);

      // The root must be a LinearLayout, or the cast throws a ClassCastException after all lookups
      // have passed.
      return new CubsWaBinding((LinearLayout) rootView, back, close, content, doSync, emptyLayout,
          filterChinaPhone, icon, rvContactList, syncTips, tips, toolbarBinding);
    }
    // getResourceName yields a name in the form package:id/back, which is appended after the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
