/*
 * Wraps the read-status dialog layout. inflate loads R.layout.mail__dialog_fragment_read_status
 * and passes the root to bind. bind treats the root LinearLayout as the content view and looks up
 * seven descendants by id: a tab filter, a page-status layout with its content, a list, a tips
 * line and three text views. Construction happens only after every lookup succeeds, so no field of
 * a returned binding is null.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.mail.R;

public final class MailDialogFragmentReadStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind passes the root for both parameters.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final DslTabLayout filterLayout;

  @NonNull
  public final LinearLayout pageStatusContent;

  /**
   * PageStatusLayout comes from the core base UI package, so the view with id pageStatusLayout
   * must be of that type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tipsGroup;

  @NonNull
  public final AppCompatTextView tvReaded;

  @NonNull
  public final AppCompatTextView tvUnknown;

  @NonNull
  public final AppCompatTextView tvUnread;

  private MailDialogFragmentReadStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull DslTabLayout filterLayout,
      @NonNull LinearLayout pageStatusContent, @NonNull PageStatusLayout pageStatusLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView tipsGroup,
      @NonNull AppCompatTextView tvReaded, @NonNull AppCompatTextView tvUnknown,
      @NonNull AppCompatTextView tvUnread) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.filterLayout = filterLayout;
    this.pageStatusContent = pageStatusContent;
    this.pageStatusLayout = pageStatusLayout;
    this.recyclerView = recyclerView;
    this.tipsGroup = tipsGroup;
    this.tvReaded = tvReaded;
    this.tvUnknown = tvUnknown;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogFragmentReadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogFragmentReadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root; the parent, if given,
    // only provides LayoutParams here.
    View root = inflater.inflate(R.layout.mail__dialog_fragment_read_status, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogFragmentReadStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Taken by cast, not lookup, because findChildViewById skips the view it is given and this
      // view is the root.
      LinearLayout contentView = (LinearLayout) rootView;

      // Example: if filter_layout is present but page_status_content is not, id is
      // R.id.page_status_content at the break, and the exception names that entry. Later views are
      // not checked once one is absent.
      id = R.id.filter_layout;
      DslTabLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      LinearLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.pageStatusLayout;
      PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tipsGroup;
      TextView tipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipsGroup == null) {
        break missingId;
      }

      id = R.id.tv_readed;
      AppCompatTextView tvReaded = ViewBindings.findChildViewById(rootView, id);
      if (tvReaded == null) {
        break missingId;
      }

      id = R.id.tv_unknown;
      AppCompatTextView tvUnknown = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknown == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      AppCompatTextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new MailDialogFragmentReadStatusBinding((LinearLayout) rootView, contentView,
          filterLayout, pageStatusContent, pageStatusLayout, recyclerView, tipsGroup, tvReaded,
          tvUnknown, tvUnread);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
