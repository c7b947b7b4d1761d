/*
 * Binds the medal detail layout. inflate builds the view tree from
 * R.layout.mail__layout_medal_in_details and passes it to bind. bind finds nine child views by id
 * and stores them, together with the root, in final fields. Callers reach the child views through
 * the public fields and the top view through getRoot. bind either finds every child or throws
 * before any instance exists, so no field of a built binding is null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.ExpandTextView;
import com.netease.android.flamingo.mail.R;

import pl.droidsonroids.gif.GifImageView;

public final class MailLayoutMedalInDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifImageView medalLogo;

  @NonNull
  public final ExpandTextView medalMessage;

  @NonNull
  public final TextView medalName;

  @NonNull
  public final TextView medalProvider;

  @NonNull
  public final ConstraintLayout medalRoot;

  @NonNull
  public final ExpandTextView medalTarget;

  @NonNull
  public final ImageView messageArrow;

  @NonNull
  public final View splitLine;

  @NonNull
  public final ImageView targetArrow;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private MailLayoutMedalInDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull GifImageView medalLogo, @NonNull ExpandTextView medalMessage,
      @NonNull TextView medalName, @NonNull TextView medalProvider,
      @NonNull ConstraintLayout medalRoot, @NonNull ExpandTextView medalTarget,
      @NonNull ImageView messageArrow, @NonNull View splitLine, @NonNull ImageView targetArrow) {
    this.rootView = rootView;
    this.medalLogo = medalLogo;
    this.medalMessage = medalMessage;
    this.medalName = medalName;
    this.medalProvider = medalProvider;
    this.medalRoot = medalRoot;
    this.medalTarget = medalTarget;
    this.messageArrow = messageArrow;
    this.splitLine = splitLine;
    this.targetArrow = targetArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailLayoutMedalInDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's top element are not turned into
    // layout params until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailLayoutMedalInDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params for the root and the root
    // is not added yet. Adding happens below, and only when asked. A true attachToParent needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.mail__layout_medal_in_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailLayoutMedalInDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is set before each lookup, so after a break it holds the first absent view. The checks
    // run in the order below: if both medal_name and split_line are absent, the error names
    // medal_name.
    missingId: {
      id = R.id.medal_logo;
      // findChildViewById has a generic return type, so a view whose class does not fit
      // GifImageView fails with ClassCastException at this assignment, not with a null.
      GifImageView medalLogo = ViewBindings.findChildViewById(rootView, id);
      if (medalLogo == null) {
        break missingId;
      }

      id = R.id.medal_message;
      ExpandTextView medalMessage = ViewBindings.findChildViewById(rootView, id);
      if (medalMessage == null) {
        break missingId;
      }

      id = R.id.medal_name;
      TextView medalName = ViewBindings.findChildViewById(rootView, id);
      if (medalName == null) {
        break missingId;
      }

      id = R.id.medal_provider;
      TextView medalProvider = ViewBindings.findChildViewById(rootView, id);
      if (medalProvider == null) {
        break missingId;
      }

      id = R.id.medal_root;
      ConstraintLayout medalRoot = ViewBindings.findChildViewById(rootView, id);
      if (medalRoot == null) {
        break missingId;
      }

      id = R.id.medal_target;
      ExpandTextView medalTarget = ViewBindings.findChildViewById(rootView, id);
      if (medalTarget == null) {
        break missingId;
      }

      id = R.id.message_arrow;
      ImageView messageArrow = ViewBindings.findChildViewById(rootView, id);
      if (messageArrow == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.target_arrow;
      ImageView targetArrow = ViewBindings.findChildViewById(rootView, id);
      if (targetArrow == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout's top view to
      // be a LinearLayout; any other type throws ClassCastException here.
      return new MailLayoutMedalInDetailsBinding((LinearLayout) rootView, medalLogo, medalMessage,
          medalName, medalProvider, medalRoot, medalTarget, messageArrow, splitLine, targetArrow);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the absent view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
