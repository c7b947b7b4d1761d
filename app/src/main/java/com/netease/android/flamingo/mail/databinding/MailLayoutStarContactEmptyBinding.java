/*
 * Binds the star-contact empty-state layout. inflate builds
 * R.layout.mail__layout_star_contact_empty and passes it to bind. bind finds its one required
 * child, a TextView, and keeps it beside the LinearLayout root. bind throws when that child is
 * absent, so a built binding never holds null.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailLayoutStarContactEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addStarContactFromEmpty;

  private MailLayoutStarContactEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addStarContactFromEmpty) {
    this.rootView = rootView;
    this.addStarContactFromEmpty = addStarContactFromEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailLayoutStarContactEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailLayoutStarContactEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. A true attachToParent needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.mail__layout_star_contact_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailLayoutStarContactEmptyBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block. The absent case throws right away and names
    // the id's resource.
    int id = R.id.add_star_contact_from_empty;
    TextView addStarContactFromEmpty = ViewBindings.findChildViewById(rootView, id);
    if (addStarContactFromEmpty == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's top view to be a LinearLayout; any other type throws
    // ClassCastException.
    return new MailLayoutStarContactEmptyBinding((LinearLayout) rootView, addStarContactFromEmpty);
  }
}
