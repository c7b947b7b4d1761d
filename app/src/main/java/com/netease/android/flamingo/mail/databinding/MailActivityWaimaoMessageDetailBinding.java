/*
 * Gives typed access to the views of the mail__activity_waimao_message_detail layout, which has
 * the same set of ids, field types and lookup order as the simple detail binding. Callers use
 * inflate, which builds the layout and forwards it to bind, or call bind on a view tree they
 * already have. bind checks each required id, binds the three includes through their own binding
 * classes, and throws NullPointerException naming the first id it cannot find. The private
 * constructor only stores the results, so each instance stays tied to one view tree.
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

public final class MailActivityWaimaoMessageDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, as returned by getRoot; it is distinct from the public rootView
   * field.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Binding for the include with id addressLayout; its inner views are reached through this
   * object.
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
   * The descendant with id rootView, located under root rather than being root itself.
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
   * Holds the stub, not what it inflates into; after ViewStub.inflate the stub leaves the
   * hierarchy and this field still refers to it.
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
   * Private, so instances are only produced by bind once all views are known to exist.
   */
  private MailActivityWaimaoMessageDetailBinding(@NonNull LinearLayout root,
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
  public static MailActivityWaimaoMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivityWaimaoMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.mail__activity_waimao_message_detail, parent, false);
    // When true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivityWaimaoMessageDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // A break from this labelled block skips the constructor call, and id still holds the value
    // whose lookup returned null.
    missingId: {
      id = R.id.addressLayout;
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      // Binding the include immediately means a view missing inside it throws from that include's
      // bind first, naming the inner id.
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
      // The underscore keeps this child separate from the parameter rootView, which is the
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

      // Requires the top element to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new MailActivityWaimaoMessageDetailBinding((LinearLayout) rootView,
          binding_addressLayout, gapLine, binding_mailAttachment, navigation, pageStatusContent,
          pageStatusLayout, rootView_, scrollView, binding_sender, space, translateView, tvSubject,
          vsIcs, vsPraiseCard, vsTaskCard, webView);
    }
    // Builds the message from the full resource name; a missing webView would show as something
    // like "pkg:id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
