/*
 * Holds typed references to the views of the mail__add_stranger_to_contact layout, whose root is a
 * LinearLayout. Both inflate methods end in bind, and bind can also be called on a view already
 * inflated from that layout. bind looks up six child views by ID in a fixed order and throws
 * NullPointerException naming the first ID it cannot find. As a result, every public field of a
 * returned instance is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.CheckImageView;
import com.netease.android.flamingo.mail.R;

public final class MailAddStrangerToContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final CheckImageView checkBox;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout selectAllContainer;

  @NonNull
  public final RecyclerView strangerList;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every child view has been found.
   */
  private MailAddStrangerToContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonOk, @NonNull CheckImageView checkBox, @NonNull ImageView close,
      @NonNull LinearLayout selectAllContainer, @NonNull RecyclerView strangerList,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.checkBox = checkBox;
    this.close = close;
    this.selectAllContainer = selectAllContainer;
    this.strangerList = strangerList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailAddStrangerToContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes; use the
    // three-argument form when those must apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailAddStrangerToContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Attaching is done separately
    // so that bind receives the layout root rather than the parent that a true attachToRoot would
    // return.
    View root = inflater.inflate(R.layout.mail__add_stranger_to_contact, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailAddStrangerToContactBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view, and no
    // later lookups run. For example, if only check_box is absent, button_ok passes and the
    // exception names check_box.
    missingId: {
      id = R.id.button_ok;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.select_all_container;
      LinearLayout selectAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectAllContainer == null) {
        break missingId;
      }

      id = R.id.stranger_list;
      RecyclerView strangerList = ViewBindings.findChildViewById(rootView, id);
      if (strangerList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new MailAddStrangerToContactBinding((LinearLayout) rootView, buttonOk, checkBox, close,
          selectAllContainer, strangerList, title);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
