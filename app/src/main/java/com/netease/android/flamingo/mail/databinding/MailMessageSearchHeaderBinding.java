/*
 * Binds the search header layout to typed fields. Its FrameLayout root holds an AvatarView, a
 * SiriusSearchBar, text views, an image view and linear layouts. Both inflate overloads load
 * R.layout.mail_message_search_header and pass the root to bind. MailMessageSearchBinding also
 * calls bind directly, with the view it finds under search_layout. bind finds nine children by ID
 * and builds the binding only when all of them are present. None of these children is an included
 * layout, so no nested bind runs, and any failure comes from a lookup in this class.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.mail.R;

public final class MailMessageSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final ImageView btContactClose;

  @NonNull
  public final LinearLayout contactLabelContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final SiriusSearchBar searchBar;

  @NonNull
  public final LinearLayout searchContactLabel;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final TextView tvEmail;

  /**
   * Reached only from bind, after all nine lookups have returned non-null views.
   */
  private MailMessageSearchHeaderBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView btCancel, @NonNull ImageView btContactClose,
      @NonNull LinearLayout contactLabelContainer, @NonNull TextView name,
      @NonNull SiriusSearchBar searchBar, @NonNull LinearLayout searchContactLabel,
      @NonNull LinearLayout searchContainer, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btCancel = btCancel;
    this.btContactClose = btContactClose;
    this.contactLabelContainer = contactLabelContainer;
    this.name = name;
    this.searchBar = searchBar;
    this.searchContactLabel = searchContactLabel;
    this.searchContainer = searchContainer;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout parameters; attaching happens on the
    // next step.
    View root = inflater.inflate(R.layout.mail_message_search_header, parent, false);
    // With attachToParent true and a null parent, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageSearchHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any null lookup jumps past the return to the error path, keeping the failing ID in id.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_contact_close;
      ImageView btContactClose = ViewBindings.findChildViewById(rootView, id);
      if (btContactClose == null) {
        break missingId;
      }

      id = R.id.contact_label_container;
      LinearLayout contactLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactLabelContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // This ID is camel case, unlike the snake-case IDs around it, so the layout must declare
      // exactly searchBar for this lookup to succeed.
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_contact_label;
      LinearLayout searchContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchContactLabel == null) {
        break missingId;
      }

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new MailMessageSearchHeaderBinding((FrameLayout) rootView, avatar, btCancel,
          btContactClose, contactLabelContainer, name, searchBar, searchContactLabel,
          searchContainer, tvEmail);
    }
    // Example: if only tv_email is absent, every earlier lookup succeeds, id is R.id.tv_email at
    // the break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
