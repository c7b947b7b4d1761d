/*
 * Binds the HTML signature editor layout: a ScrollView root containing a SignatureWebView, a
 * default-signature switch inside its own ConstraintLayout, a delete TextView, a tip TextView and
 * three FrameLayouts. inflate builds the layout without attaching it, adds it to the parent when
 * asked, and hands the root to bind. bind resolves all eight children by id and returns them
 * together in one binding with final fields, or throws, naming the first id it could not find.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.signature.SignatureWebView;

public final class SignatureEditHtmlActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrower ScrollView type instead
   * of View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat defaultSwitch;

  @NonNull
  public final ConstraintLayout defaultSwitchLayout;

  @NonNull
  public final TextView delete;

  @NonNull
  public final FrameLayout divOne;

  @NonNull
  public final FrameLayout divThree;

  @NonNull
  public final FrameLayout divTwo;

  @NonNull
  public final TextView tip;

  @NonNull
  public final SignatureWebView webView;

  private SignatureEditHtmlActivityBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat defaultSwitch, @NonNull ConstraintLayout defaultSwitchLayout,
      @NonNull TextView delete, @NonNull FrameLayout divOne, @NonNull FrameLayout divThree,
      @NonNull FrameLayout divTwo, @NonNull TextView tip, @NonNull SignatureWebView webView) {
    this.rootView = rootView;
    this.defaultSwitch = defaultSwitch;
    this.defaultSwitchLayout = defaultSwitchLayout;
    this.delete = delete;
    this.divOne = divOne;
    this.divThree = divThree;
    this.divTwo = divTwo;
    this.tip = tip;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureEditHtmlActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureEditHtmlActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only to resolve layout params; the view is added in the next step when
    // asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.signature__edit_html_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureEditHtmlActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup reassigns id before searching, so on a break id names exactly the view that was
    // missing; for example, when only webView is absent, the seven earlier lookups succeed and the
    // message names R.id.webView.
    missingId: {
      id = R.id.default_switch;
      SwitchCompat defaultSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultSwitch == null) {
        break missingId;
      }

      id = R.id.default_switch_layout;
      ConstraintLayout defaultSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultSwitchLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.div_one;
      FrameLayout divOne = ViewBindings.findChildViewById(rootView, id);
      if (divOne == null) {
        break missingId;
      }

      id = R.id.div_three;
      FrameLayout divThree = ViewBindings.findChildViewById(rootView, id);
      if (divThree == null) {
        break missingId;
      }

      id = R.id.div_two;
      FrameLayout divTwo = ViewBindings.findChildViewById(rootView, id);
      if (divTwo == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.webView;
      SignatureWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast requires the root to be a
      // ScrollView.
      return new SignatureEditHtmlActivityBinding((ScrollView) rootView, defaultSwitch,
          defaultSwitchLayout, delete, divOne, divThree, divTwo, tip, webView);
    }
    // getResourceName turns the int id into its package:type/entry form, so the exception message
    // carries a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
