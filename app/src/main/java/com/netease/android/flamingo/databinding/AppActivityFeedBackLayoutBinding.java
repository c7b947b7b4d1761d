/*
 * Binds the feedback layout, whose root is a NestedScrollView, to typed references for its nine
 * child views: TextViews, an EditText, an EditTextLayout, a StaticGridView and a TagFlowLayout.
 * inflate builds the view tree and passes it to bind. bind finds every child by id before the
 * constructor runs, so a binding exists only when all nine were found. Callers install the tree
 * through getRoot and reach the children through the public fields.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.ui.views.EditTextLayout;
import com.netease.android.flamingo.common.ui.views.StaticGridView;
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout;

public final class AppActivityFeedBackLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView decsMark;

  @NonNull
  public final EditTextLayout descContent;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final StaticGridView mediaGridView;

  @NonNull
  public final TagFlowLayout moduleFlowLayout;

  @NonNull
  public final TextView moduleMark;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView withLogMark;

  private AppActivityFeedBackLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView decsMark, @NonNull EditTextLayout descContent, @NonNull EditText etEmail,
      @NonNull TextView labelEmail, @NonNull StaticGridView mediaGridView,
      @NonNull TagFlowLayout moduleFlowLayout, @NonNull TextView moduleMark,
      @NonNull TextView tvSymbol, @NonNull TextView withLogMark) {
    this.rootView = rootView;
    this.decsMark = decsMark;
    this.descContent = descContent;
    this.etEmail = etEmail;
    this.labelEmail = labelEmail;
    this.mediaGridView = mediaGridView;
    this.moduleFlowLayout = moduleFlowLayout;
    this.moduleMark = moduleMark;
    this.tvSymbol = tvSymbol;
    this.withLogMark = withLogMark;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityFeedBackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityFeedBackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is then called on it.
    // Inflation itself never attaches, so the view passed to bind is always the layout root.
    View root = inflater.inflate(R.layout.app__activity_feed_back_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityFeedBackLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // The labelled block gives every failed lookup one exit. id always holds the id tried last, so
    // the message names the first missing view in this order. For example, if both et_email and
    // tv_symbol are absent, et_email is reported because it is checked earlier.
    missingId: {
      id = R.id.decsMark;
      TextView decsMark = ViewBindings.findChildViewById(rootView, id);
      if (decsMark == null) {
        break missingId;
      }

      id = R.id.descContent;
      EditTextLayout descContent = ViewBindings.findChildViewById(rootView, id);
      if (descContent == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.label_email;
      TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.mediaGridView;
      // findChildViewById casts to the declared type without checking, so a view with this id but
      // of another class throws ClassCastException here rather than being reported as missing.
      StaticGridView mediaGridView = ViewBindings.findChildViewById(rootView, id);
      if (mediaGridView == null) {
        break missingId;
      }

      id = R.id.moduleFlowLayout;
      TagFlowLayout moduleFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleFlowLayout == null) {
        break missingId;
      }

      id = R.id.moduleMark;
      TextView moduleMark = ViewBindings.findChildViewById(rootView, id);
      if (moduleMark == null) {
        break missingId;
      }

      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.withLogMark;
      TextView withLogMark = ViewBindings.findChildViewById(rootView, id);
      if (withLogMark == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a NestedScrollView
      // throws ClassCastException at this point.
      return new AppActivityFeedBackLayoutBinding((NestedScrollView) rootView, decsMark, descContent,
          etEmail, labelEmail, mediaGridView, moduleFlowLayout, moduleMark, tvSymbol, withLogMark);
    }
    // getResourceName returns the full name in package:type/entry form, so the message points at
    // the exact id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
