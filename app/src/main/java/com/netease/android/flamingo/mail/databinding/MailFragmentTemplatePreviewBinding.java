/*
 * Binds the template-preview layout, whose root is a LinearLayout. bind looks up eight children by
 * id, takes the root itself as scBase, and returns an object holding all of them. Any id that
 * finds nothing stops the bind at that point and throws a NullPointerException naming it, so every
 * field is non-null once the constructor runs.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.view.InputContactWithLabelAndActionView;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.InputWithLabelAndActionView;
import com.netease.android.flamingo.mail.views.MessageWebView;

public final class MailFragmentTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputContactWithLabelAndActionView bccTo;

  @NonNull
  public final TextView buttonSave;

  @NonNull
  public final InputContactWithLabelAndActionView ccTo;

  @NonNull
  public final LinearLayout richTopLayout;

  /**
   * Same object as rootView, filled by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout scBase;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final InputContactWithLabelAndActionView sendTo;

  @NonNull
  public final InputWithLabelAndActionView tvSubject;

  @NonNull
  public final MessageWebView webView;

  private MailFragmentTemplatePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull InputContactWithLabelAndActionView bccTo, @NonNull TextView buttonSave,
      @NonNull InputContactWithLabelAndActionView ccTo, @NonNull LinearLayout richTopLayout,
      @NonNull LinearLayout scBase, @NonNull ScrollView scroller,
      @NonNull InputContactWithLabelAndActionView sendTo,
      @NonNull InputWithLabelAndActionView tvSubject, @NonNull MessageWebView webView) {
    this.rootView = rootView;
    this.bccTo = bccTo;
    this.buttonSave = buttonSave;
    this.ccTo = ccTo;
    this.richTopLayout = richTopLayout;
    this.scBase = scBase;
    this.scroller = scroller;
    this.sendTo = sendTo;
    this.tvSubject = tvSubject;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated LinearLayout rather than parent. With
    // attachToParent true the view is added by hand, and parent must be non-null.
    View root = inflater.inflate(R.layout.mail__fragment_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentTemplatePreviewBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id searched, so the code after the labelled block can name the view that
    // was missing.
    missingId: {
      id = R.id.bccTo;
      InputContactWithLabelAndActionView bccTo = ViewBindings.findChildViewById(rootView, id);
      if (bccTo == null) {
        break missingId;
      }

      id = R.id.button_save;
      TextView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.ccTo;
      InputContactWithLabelAndActionView ccTo = ViewBindings.findChildViewById(rootView, id);
      if (ccTo == null) {
        break missingId;
      }

      id = R.id.rich_top_layout;
      LinearLayout richTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (richTopLayout == null) {
        break missingId;
      }

      // The root is cast here without a search, so a non-LinearLayout root throws
      // ClassCastException. id keeps R.id.rich_top_layout, which does no harm because only a null
      // search result leads to the throw.
      LinearLayout scBase = (LinearLayout) rootView;

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.sendTo;
      InputContactWithLabelAndActionView sendTo = ViewBindings.findChildViewById(rootView, id);
      if (sendTo == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      InputWithLabelAndActionView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // The resource id is web_view although the field is webView; the search depends only on the
      // id.
      id = R.id.web_view;
      MessageWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast again for the constructor, so rootView and scBase are one object.
      return new MailFragmentTemplatePreviewBinding((LinearLayout) rootView, bccTo, buttonSave,
          ccTo, richTopLayout, scBase, scroller, sendTo, tvSubject, webView);
    }
    // Example: if the layout lacked sendTo, the four searches before it and the scBase cast
    // succeed, the sendTo search returns null, and the message ends in the resource name
    // id/sendTo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
