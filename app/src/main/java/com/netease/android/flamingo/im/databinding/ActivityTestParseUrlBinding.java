/*
 * Gives typed access to the activity_test_parse_url layout: three buttons, a close image, an
 * editable input field and a text view named show. Callers get an instance from inflate or bind.
 * bind resolves all six children by ID in declaration order and throws a NullPointerException
 * naming the first absent one, so a returned binding has every field set.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class ActivityTestParseUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnMulti;

  @NonNull
  public final Button btnSingle;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView show;

  private ActivityTestParseUrlBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopy,
      @NonNull Button btnMulti, @NonNull Button btnSingle, @NonNull ImageView close,
      @NonNull EditText input, @NonNull TextView show) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnMulti = btnMulti;
    this.btnSingle = btnSingle;
    this.close = close;
    this.input = input;
    this.show = show;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestParseUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestParseUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take layout params from it. A true
    // attachToParent requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_test_parse_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestParseUrlBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btn_copy, btn_multi, btn_single, close, input, show. A break
    // leaves id set to the one that failed; for example, it holds input when the EditText is
    // absent but the buttons and the image were found.
    missingId: {
      id = R.id.btn_copy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_multi;
      Button btnMulti = ViewBindings.findChildViewById(rootView, id);
      if (btnMulti == null) {
        break missingId;
      }

      id = R.id.btn_single;
      Button btnSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnSingle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.show;
      TextView show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. The six child views are stored
      // as found, with no wrapping.
      return new ActivityTestParseUrlBinding((LinearLayout) rootView, btnCopy, btnMulti, btnSingle,
          close, input, show);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
