/*
 * Gives typed access to the views of the mail__activity_simple_detail layout, so callers do not
 * repeat id lookups. Callers get an instance either from inflate, which builds the layout and
 * passes it to bind, or by calling bind on a view tree that is already inflated. bind resolves
 * every required id in turn and wraps the three included layouts in their own binding objects. It
 * throws NullPointerException at the first id it cannot find. All fields are final and set once
 * through the private constructor, so an instance always describes one fixed view tree.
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
import com.netease.android.flamingo.mail.views.TranslateView;

public final class MailActivitySimpleDetailBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; this is a different view from the
   * public rootView field below.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Included layouts are held as their own binding objects, so addressLayout, mailAttachment and
   * sender give typed access to the views inside each include.
   */
  @NonNull
  public final MailMessageDetailsAddressBinding addressLayout;

  @NonNull
  public final ImageView gapLine;

  @NonNull
  public final MailDetailsAttachmentLayoutBinding mailAttachment;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final LinearLayout pageStatusContent;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  /**
   * The descendant whose id is rootView, found under root; despite the name it is not the layout's
   * top-level view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NonLockingScrollView scrollView;

  @NonNull
  public final MailMessageDetailsTitleBinding sender;

  @NonNull
  public final Space space;

  @NonNull
  public final TranslateView translateView;

  @NonNull
  public final TextView tvSubject;

  /**
   * Each stub field keeps pointing at the ViewStub itself; once the stub is inflated it is
   * replaced in the hierarchy, so its content must be reached through the view that
   * ViewStub.inflate returns.
   */
  @NonNull
  public final ViewStub vsIcs;

  @NonNull
  public final ViewStub vsPraiseCard;

  @NonNull
  public final ViewStub vsTaskCard;

  @NonNull
  public final MessageWebView webView;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null.
   */
  private MailActivitySimpleDetailBinding(@NonNull LinearLayout root,
      @NonNull MailMessageDetailsAddressBinding addressLayout, @NonNull ImageView gapLine,
      @NonNull MailDetailsAttachmentLayoutBinding mailAttachment, @NonNull ImageView navigation,
      @NonNull LinearLayout pageStatusContent, @NonNull PageStatusLayout pageStatusLayout,
      @NonNull LinearLayout rootView, @NonNull NonLockingScrollView scrollView,
      @NonNull MailMessageDetailsTitleBinding sender, @NonNull Space space,
      @NonNull TranslateView translateView, @NonNull TextView tvSubject, @NonNull ViewStub vsIcs,
      @NonNull ViewStub vsPraiseCard, @NonNull ViewStub vsTaskCard, @NonNull MessageWebView webView) {
    this.root = root;
    this.addressLayout = addressLayout;
    this.gapLine = gapLine;
    this.mailAttachment = mailAttachment;
    this.navigation = navigation;
    this.pageStatusContent = pageStatusContent;
    this.pageStatusLayout = pageStatusLayout;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.sender = sender;
    this.space = space;
    this.translateView = translateView;
    this.tvSubject = tvSubject;
    this.vsIcs = vsIcs;
    this.vsPraiseCard = vsPraiseCard;
    this.vsTaskCard = vsTaskCard;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MailActivitySimpleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivitySimpleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root instead of
    // the parent, and bind always receives that root; the parent is still used for layout params.
    View root = inflater.inflate(R.layout.mail__activity_simple_detail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivitySimpleDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Every break out of this labelled block leaves id holding the lookup that just failed, and
    // the code after the block turns that id into the error.
    missingId: {
      id = R.id.addressLayout;
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      // The include's own bind runs at once, so a view missing inside the include throws from
      // there, naming that inner id, before any later id here is checked.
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
      MailDetailsAttachmentLayoutBinding binding_mailAttachment = MailDetailsAttachmentLayoutBinding.bind(mailAttachment);

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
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

      id = R.id.rootView;
      // The trailing underscore keeps this child apart from the parameter rootView, which is the
      // top-level view.
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NonLockingScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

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

      // The cast expects the layout's top element to be a LinearLayout; any other type fails here
      // with ClassCastException.
      return new MailActivitySimpleDetailBinding((LinearLayout) rootView, binding_addressLayout,
          gapLine, binding_mailAttachment, navigation, pageStatusContent, pageStatusLayout,
          rootView_, scrollView, binding_sender, space, translateView, tvSubject, vsIcs,
          vsPraiseCard, vsTaskCard, webView);
    }
    // getResourceName returns the full package:type/entry form, so a missing gap_line is reported
    // as something like "pkg:id/gap_line" after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
