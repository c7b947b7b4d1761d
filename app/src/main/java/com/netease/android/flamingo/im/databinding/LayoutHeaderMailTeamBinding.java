/*
 * Wraps the mail team header layout, a FrameLayout root holding one TextView, in an object with a
 * typed field for that text. Both inflate overloads inflate the layout and then call bind. bind
 * looks up the text view by id and throws when it is absent, so a built instance always holds it.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutHeaderMailTeamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvHeaderMailTeam;

  /**
   * Private so that instances come only from bind, after the text view has been found.
   */
  private LayoutHeaderMailTeamBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvHeaderMailTeam) {
    this.rootView = rootView;
    this.tvHeaderMailTeam = tvHeaderMailTeam;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderMailTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderMailTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and with attachToParent true a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_header_mail_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderMailTeamBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.tv_header_mail_team;
      // The search covers the root's descendants only, so the text view must sit inside the
      // FrameLayout rather than be the root.
      TextView tvHeaderMailTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMailTeam == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException for any other type.
      return new LayoutHeaderMailTeamBinding((FrameLayout) rootView, tvHeaderMailTeam);
    }
    // Turns the failed id into its "package:type/name" form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
