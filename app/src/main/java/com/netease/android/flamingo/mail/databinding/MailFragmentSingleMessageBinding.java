/*
 * Binds the single-message layout. inflate turns the layout resource into a view tree and hands it
 * to bind, which looks up twenty-two required children by id, wraps the included sub-layouts in
 * their own binding classes, and returns one object with direct references to all of them. bind
 * either finds every lookup or throws, so each public field is non-null once the constructor runs.
 * The root of the tree must be a NonLockingScrollView, and it is exposed through both getRoot and
 * the scrollView field, which refer to the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.common.databinding.CommonLayoutFreeLimitedBinding;
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.mailthumbs.TopThumbLayout;
import com.netease.android.flamingo.mail.stanger.DangerMailAlert;
import com.netease.android.flamingo.mail.stanger.StrangerInSenderTip;
import com.netease.android.flamingo.mail.views.MessageWebView;
import com.netease.android.flamingo.mail.views.NonLockingScrollView;
import com.netease.android.flamingo.mail.views.TranslateView;

public final class MailFragmentSingleMessageBinding implements ViewBinding {
  @NonNull
  private final NonLockingScrollView rootScrollView;

  @NonNull
  public final MailMessageDetailsAddressBinding addressLayout;

  @NonNull
  public final MailLayoutDeferTipsBinding deferTipsLayout;

  @NonNull
  public final CommonLayoutFreeLimitedBinding freeLimitedLabelThumbs;

  @NonNull
  public final ImageView gapLine;

  @NonNull
  public final MailDetailsAttachmentLayoutBinding mailAttachment;

  @NonNull
  public final TagFlowLayout mailTagsLayout;

  @NonNull
  public final LinearLayout pageStatusContent;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final DangerMailAlert phishingMail;

  @NonNull
  public final MailDetailsTopReadStatusBinding readStatusLayout;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NonLockingScrollView scrollView;

  @NonNull
  public final MailMessageDetailsTitleBinding sender;

  @NonNull
  public final Space space;

  @NonNull
  public final StrangerInSenderTip strangerTip;

  @NonNull
  public final TopThumbLayout thumbPersonsLayout;

  @NonNull
  public final ConstraintLayout thumbRootLayout;

  @NonNull
  public final TranslateView translateView;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final ViewStub vsIcs;

  @NonNull
  public final ViewStub vsPraiseCard;

  @NonNull
  public final ViewStub vsTaskCard;

  @NonNull
  public final MessageWebView webView;

  private MailFragmentSingleMessageBinding(@NonNull NonLockingScrollView rootScrollView,
      @NonNull MailMessageDetailsAddressBinding addressLayout,
      @NonNull MailLayoutDeferTipsBinding deferTipsLayout,
      @NonNull CommonLayoutFreeLimitedBinding freeLimitedLabelThumbs, @NonNull ImageView gapLine,
      @NonNull MailDetailsAttachmentLayoutBinding mailAttachment,
      @NonNull TagFlowLayout mailTagsLayout, @NonNull LinearLayout pageStatusContent,
      @NonNull PageStatusLayout pageStatusLayout, @NonNull DangerMailAlert phishingMail,
      @NonNull MailDetailsTopReadStatusBinding readStatusLayout, @NonNull LinearLayout rootView,
      @NonNull NonLockingScrollView scrollView, @NonNull MailMessageDetailsTitleBinding sender,
      @NonNull Space space, @NonNull StrangerInSenderTip strangerTip,
      @NonNull TopThumbLayout thumbPersonsLayout, @NonNull ConstraintLayout thumbRootLayout,
      @NonNull TranslateView translateView, @NonNull TextView tvSubject, @NonNull ViewStub vsIcs,
      @NonNull ViewStub vsPraiseCard, @NonNull ViewStub vsTaskCard, @NonNull MessageWebView webView) {
    this.rootScrollView = rootScrollView;
    this.addressLayout = addressLayout;
    this.deferTipsLayout = deferTipsLayout;
    this.freeLimitedLabelThumbs = freeLimitedLabelThumbs;
    this.gapLine = gapLine;
    this.mailAttachment = mailAttachment;
    this.mailTagsLayout = mailTagsLayout;
    this.pageStatusContent = pageStatusContent;
    this.pageStatusLayout = pageStatusLayout;
    this.phishingMail = phishingMail;
    this.readStatusLayout = readStatusLayout;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.sender = sender;
    this.space = space;
    this.strangerTip = strangerTip;
    this.thumbPersonsLayout = thumbPersonsLayout;
    this.thumbRootLayout = thumbRootLayout;
    this.translateView = translateView;
    this.tvSubject = tvSubject;
    this.vsIcs = vsIcs;
    this.vsPraiseCard = vsPraiseCard;
    this.vsTaskCard = vsTaskCard;
    this.webView = webView;
  }

  @Override
  @NonNull
  public NonLockingScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static MailFragmentSingleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentSingleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated view rather than parent, and bind
    // always receives the layout's own root; parent is passed only so its layout params can be
    // generated. When attachToParent is true the view is added by hand, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.mail__fragment_single_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static MailFragmentSingleMessageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so when a search returns null and breaks
    // out of the labelled block, id still names the missing view.
    int id;
    missingId: {
      id = R.id.addressLayout;
      // findChildViewById searches the descendants of rootView; null means the layout has no view
      // with this id, which aborts the whole bind.
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      // The included layout's root is handed to that layout's own binding class, whose fields then
      // give access to the views inside the include.
      MailMessageDetailsAddressBinding binding_addressLayout = MailMessageDetailsAddressBinding.bind(addressLayout);

      id = R.id.defer_tips_layout;
      View deferTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (deferTipsLayout == null) {
        break missingId;
      }
      MailLayoutDeferTipsBinding binding_deferTipsLayout = MailLayoutDeferTipsBinding.bind(deferTipsLayout);

      id = R.id.free_limited_label_thumbs;
      View freeLimitedLabelThumbs = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedLabelThumbs == null) {
        break missingId;
      }
      CommonLayoutFreeLimitedBinding binding_freeLimitedLabelThumbs = CommonLayoutFreeLimitedBinding.bind(freeLimitedLabelThumbs);

      id = R.id.gap_line;
      // The declared type fixes the cast applied to the generic result, so a view with this id but
      // of another class throws ClassCastException instead of breaking out.
      ImageView gapLine = ViewBindings.findChildViewById(rootView, id);
      if (gapLine == null) {
        break missingId;
      }

      id = R.id.mail_attachment;
      View mailAttachment = ViewBindings.findChildViewById(rootView, id);
      if (mailAttachment == null) {
        break missingId;
      }
      MailDetailsAttachmentLayoutBinding binding_mailAttachment = MailDetailsAttachmentLayoutBinding.bind(mailAttachment);

      id = R.id.mailTagsLayout;
      TagFlowLayout mailTagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailTagsLayout == null) {
        break missingId;
      }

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

      id = R.id.phishing_mail;
      DangerMailAlert phishingMail = ViewBindings.findChildViewById(rootView, id);
      if (phishingMail == null) {
        break missingId;
      }

      id = R.id.read_status_layout;
      View readStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (readStatusLayout == null) {
        break missingId;
      }
      MailDetailsTopReadStatusBinding binding_readStatusLayout = MailDetailsTopReadStatusBinding.bind(readStatusLayout);

      id = R.id.rootView;
      // The trailing underscore avoids a clash with the parameter; this is a descendant
      // LinearLayout, not the root.
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      // No search here: the root itself is the scroll view, so this cast throws ClassCastException
      // if the layout's root is another type. id keeps its last value, which is harmless because
      // nothing on this path breaks out.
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

      id = R.id.stranger_tip;
      StrangerInSenderTip strangerTip = ViewBindings.findChildViewById(rootView, id);
      if (strangerTip == null) {
        break missingId;
      }

      id = R.id.thumb_persons_layout;
      TopThumbLayout thumbPersonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbPersonsLayout == null) {
        break missingId;
      }

      id = R.id.thumb_root_layout;
      ConstraintLayout thumbRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbRootLayout == null) {
        break missingId;
      }

      id = R.id.translateView;
      TranslateView translateView = ViewBindings.findChildViewById(rootView, id);
      if (translateView == null) {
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

      id = R.id.vs_praise_card;
      ViewStub vsPraiseCard = ViewBindings.findChildViewById(rootView, id);
      if (vsPraiseCard == null) {
        break missingId;
      }

      id = R.id.vs_task_card;
      ViewStub vsTaskCard = ViewBindings.findChildViewById(rootView, id);
      if (vsTaskCard == null) {
        break missingId;
      }

      id = R.id.webView;
      MessageWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all twenty-two searches return a view. The root is cast again for the
      // constructor, so rootScrollView and scrollView are one object.
      return new MailFragmentSingleMessageBinding((NonLockingScrollView) rootView,
          binding_addressLayout, binding_deferTipsLayout, binding_freeLimitedLabelThumbs, gapLine,
          binding_mailAttachment, mailTagsLayout, pageStatusContent, pageStatusLayout,
          phishingMail, binding_readStatusLayout, rootView_, scrollView, binding_sender, space,
          strangerTip, thumbPersonsLayout, thumbRootLayout, translateView, tvSubject, vsIcs,
          vsPraiseCard, vsTaskCard, webView);
    }
    // Example: if the layout had no view with id space, the lookups up to sender succeed, the
    // space search returns null, and the break lands here with id equal to R.id.space.
    // getResourceName then gives the full name ending in id/space for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
