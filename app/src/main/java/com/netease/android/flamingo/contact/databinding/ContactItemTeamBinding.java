/*
 * Binds a RelativeLayout team row made of an avatar image, a CheckedTextView, a name TextView and
 * a member-count TextView. bind resolves the four children in the order avatar, checkTextView,
 * name, team_member_count and returns a binding only when all are present; otherwise the first
 * absent id is named in a NullPointerException. Both inflate overloads end in bind, so views built
 * either way are checked the same way.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.netease.android.flamingo.contact.R;

public final class ContactItemTeamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final CheckedTextView checkTextView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView teamMemberCount;

  private ContactItemTeamBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull CheckedTextView checkTextView,
      @NonNull TextView name, @NonNull TextView teamMemberCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkTextView = checkTextView;
    this.name = name;
    this.teamMemberCount = teamMemberCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the row as the returned view, while the parent, when
    // given, still shapes its layout params.
    View root = inflater.inflate(R.layout.contact__item_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemTeamBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Because id is overwritten before each lookup, after a break it names exactly the view that
    // failed. With avatar present but checkTextView absent, the message reports checkTextView.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.checkTextView;
      CheckedTextView checkTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkTextView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.team_member_count;
      TextView teamMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (teamMemberCount == null) {
        break missingId;
      }

      // All four children are non-null here, which matches the NonNull fields.
      return new ContactItemTeamBinding((RelativeLayout) rootView, avatar, checkTextView, name,
          teamMemberCount);
    }
    // This line is reached only after a break, so id is one of the four ids assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
