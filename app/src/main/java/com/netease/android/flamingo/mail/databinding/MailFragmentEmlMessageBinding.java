/*
 * Wraps the EML message layout, mail__fragment_eml_message, in an object holding typed references
 * to its views. Callers either inflate through a LayoutInflater or pass an already inflated root
 * to bind, and both paths end in bind. bind looks up each required child by ID, wraps three
 * included sub-layouts in their own binding types, and hands every reference to the private
 * constructor. The references are final and all point into the one view tree that getRoot returns.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.MessageWebView;
import com.netease.android.flamingo.mail.views.NonLockingScrollView;

public final class MailFragmentEmlMessageBinding implements ViewBinding {
  @NonNull
  private final NonLockingScrollView rootView;

  /**
   * Built by passing the view found under addressLayout to that binding's own bind, so the views
   * inside the included address layout are resolved there.
   */
  @NonNull
  public final MailMessageDetailsAddressBinding addressLayout;

  @NonNull
  public final ImageView gapLine;

  @NonNull
  public final MailDetailsAttachmentLayoutBinding mailAttachment;

  @NonNull
  public final LinearLayout pageStatusContent;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for it.
   */
  @NonNull
  public final NonLockingScrollView scrollView;

  @NonNull
  public final MailMessageDetailsTitleBinding sender;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvSubject;

  /**
   * Left as a stub: nothing in this class inflates the layout it stands for.
   */
  @NonNull
  public final ViewStub vsIcs;

  @NonNull
  public final MessageWebView webView;

  private MailFragmentEmlMessageBinding(@NonNull NonLockingScrollView rootView,
      @NonNull MailMessageDetailsAddressBinding addressLayout, @NonNull ImageView gapLine,
      @NonNull MailDetailsAttachmentLayoutBinding mailAttachment,
      @NonNull LinearLayout pageStatusContent, @NonNull PageStatusLayout pageStatusLayout,
      @NonNull NonLockingScrollView scrollView, @NonNull MailMessageDetailsTitleBinding sender,
      @NonNull Space space, @NonNull TextView tvSubject, @NonNull ViewStub vsIcs,
      @NonNull MessageWebView webView) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.gapLine = gapLine;
    this.mailAttachment = mailAttachment;
    this.pageStatusContent = pageStatusContent;
    this.pageStatusLayout = pageStatusLayout;
    this.scrollView = scrollView;
    this.sender = sender;
    this.space = space;
    this.tvSubject = tvSubject;
    this.vsIcs = vsIcs;
    this.webView = webView;
  }

  @Override
  @NonNull
  public NonLockingScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentEmlMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's XML
    // layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentEmlMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root itself, which is then added by hand;
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.mail__fragment_eml_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentEmlMessageBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    missingId: {
      id = R.id.addressLayout;
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      MailMessageDetailsAddressBinding binding_addressLayout = MailMessageDetailsAddressBinding.bind(addressLayout);

      id = R.id.gap_line;
      ImageView gapLine = ViewBindings.findChildViewById(rootView, id);
      if (gapLine == null) {
        break missingId;
      }

      id = R.id.mail_attachment;
      View mailAttachment = ViewBindings.findChildViewById(rootView, id);
      if (mailAttachment == null) {
        break missingId;
      }
      // The attachment area is another included layout, so its inner views are resolved by its own
      // binding in the same way as addressLayout.
      MailDetailsAttachmentLayoutBinding binding_mailAttachment = MailDetailsAttachmentLayoutBinding.bind(mailAttachment);

      id = R.id.page_status_content;
      LinearLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.pageStatusLayout;
      PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusLayout == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children and their subtrees, never
      // the root itself, so the scroll view is taken by casting the root.
      NonLockingScrollView scrollView = (NonLockingScrollView) rootView;

      id = R.id.sender;
      View sender = ViewBindings.findChildViewById(rootView, id);
      if (sender == null) {
        break missingId;
      }
      MailMessageDetailsTitleBinding binding_sender = MailMessageDetailsTitleBinding.bind(sender);

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.vs_ics;
      ViewStub vsIcs = ViewBindings.findChildViewById(rootView, id);
      if (vsIcs == null) {
        break missingId;
      }

      id = R.id.webView;
      MessageWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a NonLockingScrollView throws ClassCastException here, after all
      // lookups have succeeded.
      return new MailFragmentEmlMessageBinding((NonLockingScrollView) rootView, binding_addressLayout,
          gapLine, binding_mailAttachment, pageStatusContent, pageStatusLayout, scrollView,
          binding_sender, space, tvSubject, vsIcs, webView);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null; if both
    // gap_line and webView are absent, gap_line is named because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
