/*
 * Binds the item_search_his row, a ConstraintLayout holding an avatar image plus four texts for
 * content, name, sender and time. inflate creates the tree and hands it to bind. bind looks the
 * five children up in the order avatar, content, name, sender, time. It stops at the first absent
 * one and throws with that id's name, so callers get either a binding with every field set or an
 * exception.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;

/**
 * @see #inflate
 */
public final class ItemSearchHisBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Rounded avatar image; the only non-text child bound here.
   */
  @NonNull public final QMUIRadiusImageView ivAvatarHisItemSearch;

  @NonNull public final TextView tvContentHisItemSearch;

  @NonNull public final TextView tvNameHisItemSearch;

  @NonNull public final TextView tvSenderHisItemSearch;

  @NonNull public final TextView tvTimeHisItemSearch;

  private ItemSearchHisBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView ivAvatarHisItemSearch,
      @NonNull TextView tvContentHisItemSearch, @NonNull TextView tvNameHisItemSearch,
      @NonNull TextView tvSenderHisItemSearch, @NonNull TextView tvTimeHisItemSearch) {
    this.rootView = rootView;
    this.ivAvatarHisItemSearch = ivAvatarHisItemSearch;
    this.tvContentHisItemSearch = tvContentHisItemSearch;
    this.tvNameHisItemSearch = tvNameHisItemSearch;
    this.tvSenderHisItemSearch = tvSenderHisItemSearch;
    this.tvTimeHisItemSearch = tvTimeHisItemSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("UnusedDeclaration")
  public static ItemSearchHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent supplies only layout params; attaching is done
    // below if requested.
    View view = inflater.inflate(R.layout.item_search_his, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemSearchHisBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out skips the return and lands on the throw, with id holding the last id tried.
    missingId: {
      id = R.id.iv_avatar_his_item_search;
      // Looks only below the root; a null result ends the lookup at once.
      QMUIRadiusImageView ivAvatarHisItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarHisItemSearch == null) {
        break missingId;
      }

      id = R.id.tv_content_his_item_search;
      TextView tvContentHisItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvContentHisItemSearch == null) {
        break missingId;
      }

      // Example: with avatar and content found but name missing, the lookup stops here. Sender and
      // time are never checked, so only tv_name_his_item_search is reported, even if the later
      // views are missing too.
      id = R.id.tv_name_his_item_search;
      TextView tvNameHisItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHisItemSearch == null) {
        break missingId;
      }

      id = R.id.tv_sender_his_item_search;
      TextView tvSenderHisItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderHisItemSearch == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every field is known to be non-null and the binding can be
      // built.
      id = R.id.tv_time_his_item_search;
      TextView tvTimeHisItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHisItemSearch == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, or it throws ClassCastException after all lookups
      // passed.
      return new ItemSearchHisBinding((ConstraintLayout) rootView, ivAvatarHisItemSearch,
          tvContentHisItemSearch, tvNameHisItemSearch, tvSenderHisItemSearch, tvTimeHisItemSearch);
    }
    // Turns the failing numeric id into its resource name for the message, making the missing view
    // identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
