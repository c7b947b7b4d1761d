/*
 * Gives typed access to the search-history test layout: a LinearLayout root with five buttons and
 * one text field, each reached through a final field. inflate builds the view tree and hands it to
 * bind. bind looks the six children up in field order, then either constructs the binding or
 * throws with the name of the first absent id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

/**
 * The private constructor makes bind the only way to get an instance, so a held instance always
 * has all six views.
 */
public final class ActivitySearchHistoryTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final Button btClear;

  @NonNull
  public final Button btShow;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button fetchMail;

  @NonNull
  public final Button showWindow;

  private ActivitySearchHistoryTestBinding(@NonNull LinearLayout rootView, @NonNull Button btAdd,
      @NonNull Button btClear, @NonNull Button btShow, @NonNull EditText editText,
      @NonNull Button fetchMail, @NonNull Button showWindow) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.btClear = btClear;
    this.btShow = btShow;
    this.editText = editText;
    this.fetchMail = fetchMail;
    this.showWindow = showWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchHistoryTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, so bind receives the layout root and not the parent.
   * addView then attaches it, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivitySearchHistoryTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_history_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the final cast. Any view with the six ids beneath it
   * works.
   */
  @NonNull
  public static ActivitySearchHistoryTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_add;
      Button btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.bt_clear;
      Button btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.bt_show;
      Button btShow = ViewBindings.findChildViewById(rootView, id);
      if (btShow == null) {
        break missingId;
      }

      // editText is checked fourth, so if both it and fetch_mail are absent the exception names
      // only editText.
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.fetch_mail;
      Button fetchMail = ViewBindings.findChildViewById(rootView, id);
      if (fetchMail == null) {
        break missingId;
      }

      id = R.id.show_window;
      Button showWindow = ViewBindings.findChildViewById(rootView, id);
      if (showWindow == null) {
        break missingId;
      }

      return new ActivitySearchHistoryTestBinding((LinearLayout) rootView, btAdd, btClear, btShow,
          editText, fetchMail, showWindow);
    }
    // Example: with bt_show missing, bt_add and bt_clear pass and id is left at R.id.bt_show.
    // getResourceName turns that into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
