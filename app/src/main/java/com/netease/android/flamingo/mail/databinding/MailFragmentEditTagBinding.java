/*
 * Holds typed references to the tag-editing layout: a clear image, six RadioButtons, a RadioGroup
 * and a name field under a LinearLayout root. inflate builds the tree from mail__fragment_edit_tag
 * and passes it to bind. bind checks all nine children one by one and builds the binding only when
 * every lookup is non-null. Otherwise it throws a NullPointerException naming the first id that
 * was absent.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailFragmentEditTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clean;

  /**
   * The six RadioButtons are separate fields found by their own ids. The binding does not relate
   * them to colorContainer, so any grouping comes from the layout, not from this code.
   */
  @NonNull
  public final RadioButton color1;

  @NonNull
  public final RadioButton color2;

  @NonNull
  public final RadioButton color3;

  @NonNull
  public final RadioButton color4;

  @NonNull
  public final RadioButton color5;

  @NonNull
  public final RadioButton color6;

  /**
   * Bound as a RadioGroup; a different view class at this id throws ClassCastException in bind.
   */
  @NonNull
  public final RadioGroup colorContainer;

  @NonNull
  public final EditText tagName;

  /**
   * Private; it takes the ten views only from bind, after every null check.
   */
  private MailFragmentEditTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView clean,
      @NonNull RadioButton color1, @NonNull RadioButton color2, @NonNull RadioButton color3,
      @NonNull RadioButton color4, @NonNull RadioButton color5, @NonNull RadioButton color6,
      @NonNull RadioGroup colorContainer, @NonNull EditText tagName) {
    this.rootView = rootView;
    this.clean = clean;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
    this.color6 = color6;
    this.colorContainer = colorContainer;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentEditTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.mail__fragment_edit_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentEditTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id on the failing lookup. If color1 to color3 resolve but color4 does not, id
    // holds R.id.color4 and color5 onward are never searched.
    missingId: {
      id = R.id.clean;
      ImageView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.color1;
      RadioButton color1 = ViewBindings.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color2;
      RadioButton color2 = ViewBindings.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color3;
      RadioButton color3 = ViewBindings.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.color4;
      RadioButton color4 = ViewBindings.findChildViewById(rootView, id);
      if (color4 == null) {
        break missingId;
      }

      id = R.id.color5;
      RadioButton color5 = ViewBindings.findChildViewById(rootView, id);
      if (color5 == null) {
        break missingId;
      }

      id = R.id.color6;
      RadioButton color6 = ViewBindings.findChildViewById(rootView, id);
      if (color6 == null) {
        break missingId;
      }

      // The group is looked up after all six buttons, so a missing button is reported before a
      // missing group.
      id = R.id.colorContainer;
      RadioGroup colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.tagName;
      EditText tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even after every lookup
      // has passed.
      return new MailFragmentEditTagBinding((LinearLayout) rootView, clean, color1, color2, color3,
          color4, color5, color6, colorContainer, tagName);
    }
    // Only reached by a break, so id names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
