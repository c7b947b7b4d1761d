/*
 * Binds the tag selector layout to five typed views: a Button, a LinearLayout, a
 * MaxHeightRecyclerView and two TextViews, manageTag and someId. Both inflate overloads inflate
 * the layout and delegate to bind. bind finds each child below the FrameLayout root in a fixed
 * order and builds the instance only when all five exist. Otherwise it throws, naming the first
 * absent one.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.MaxHeightRecyclerView;
import com.netease.android.flamingo.mail.R;

public final class MailDialogNavigationTagSelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btCreateNewTag;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final MaxHeightRecyclerView mailNavigationTagsRv;

  @NonNull
  public final TextView manageTag;

  /**
   * Required like every other field, so a layout without the some_id view makes bind throw rather
   * than leaving this null.
   */
  @NonNull
  public final TextView someId;

  private MailDialogNavigationTagSelectorItemBinding(@NonNull FrameLayout rootView,
      @NonNull Button btCreateNewTag, @NonNull LinearLayout llEmpty,
      @NonNull MaxHeightRecyclerView mailNavigationTagsRv, @NonNull TextView manageTag,
      @NonNull TextView someId) {
    this.rootView = rootView;
    this.btCreateNewTag = btCreateNewTag;
    this.llEmpty = llEmpty;
    this.mailNavigationTagsRv = mailNavigationTagsRv;
    this.manageTag = manageTag;
    this.someId = someId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogNavigationTagSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout params from any container and
    // is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogNavigationTagSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; it only decides the addView below, which
    // needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.mail_dialog_navigation_tag_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogNavigationTagSelectorItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.bt_create_new_tag;
      Button btCreateNewTag = ViewBindings.findChildViewById(rootView, id);
      if (btCreateNewTag == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.mail_navigation_tags_rv;
      MaxHeightRecyclerView mailNavigationTagsRv = ViewBindings.findChildViewById(rootView, id);
      if (mailNavigationTagsRv == null) {
        break missingId;
      }

      id = R.id.manageTag;
      TextView manageTag = ViewBindings.findChildViewById(rootView, id);
      if (manageTag == null) {
        break missingId;
      }

      id = R.id.some_id;
      TextView someId = ViewBindings.findChildViewById(rootView, id);
      if (someId == null) {
        break missingId;
      }

      // No field here aliases the root. The root is cast only to fill rootView, and a root that is
      // not a FrameLayout throws ClassCastException.
      return new MailDialogNavigationTagSelectorItemBinding((FrameLayout) rootView, btCreateNewTag,
          llEmpty, mailNavigationTagsRv, manageTag, someId);
    }
    // For example, if every view except ll_empty is present, the bt_create_new_tag check passes
    // and the next break leaves id at ll_empty. The exception then carries that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
