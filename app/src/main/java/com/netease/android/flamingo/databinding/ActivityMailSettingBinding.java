/*
 * Gives code typed access to the views of the activity_mail_setting layout. Either inflate
 * overload builds the view tree and passes its root to bind, which looks up thirty-one child views
 * by id and hands them, with the root cast to ScrollView, to the private constructor. The
 * constructor is reached only through bind, so every public field of a returned instance is
 * non-null; a layout lacking any of the ids makes bind throw instead of returning. All fields are
 * final, so each one refers to the same view for the life of the binding.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

/**
 * Holds only view references and adds no listeners or state of its own, so any behaviour of these
 * views has to be wired up by the code that creates the binding.
 */
public final class ActivityMailSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as plain View, so bind accepts any view class found under auto_reply_badge; the same
   * holds for the other badge fields typed as View.
   */
  @NonNull
  public final View autoReplyBadge;

  @NonNull
  public final LinearLayout autoReplyContainer;

  @NonNull
  public final SwitchCompat autoSaveContacts;

  @NonNull
  public final View avatarBadge;

  @NonNull
  public final ImageView btAvatarFaq;

  @NonNull
  public final ImageView btCancelDetail;

  @NonNull
  public final LinearLayout btFwReply;

  @NonNull
  public final ImageView btStrangerFaq;

  @NonNull
  public final LinearLayout cancelContainer;

  @NonNull
  public final View ccBccBadge;

  @NonNull
  public final ImageView ccBccIntro;

  @NonNull
  public final LinearLayout defaultCcBcc;

  @NonNull
  public final TextView freeLimited;

  @NonNull
  public final View fwReMsgBadge;

  @NonNull
  public final LinearLayout llBlackWhiteList;

  @NonNull
  public final LinearLayout llSenderManager;

  @NonNull
  public final LinearLayout llSetMailSign;

  @NonNull
  public final LinearLayout llSetMailTemplate;

  @NonNull
  public final SwitchCompat mailListShowMode;

  @NonNull
  public final LinearLayout mailTypeView;

  @NonNull
  public final SwitchCompat messageDetailsOptimized;

  /**
   * A CheckedTextView rather than a SwitchCompat like the other toggles, so its state is read and
   * set through the Checkable methods isChecked and setChecked.
   */
  @NonNull
  public final CheckedTextView notifyForSafety;

  @NonNull
  public final View recallMsgBadge;

  @NonNull
  public final SwitchCompat showUserAvatar;

  @NonNull
  public final View signatureBadge;

  @NonNull
  public final View strangeBadge;

  @NonNull
  public final TextView strangerRemindTv;

  @NonNull
  public final View templateBadge;

  @NonNull
  public final TextView tvAutoReplyCancel;

  @NonNull
  public final TextView tvComposeCancel;

  @NonNull
  public final TextView tvFwRe;

  /**
   * Called only from bind, after every argument has been checked for null, so the parameter order
   * must match the argument list at the end of bind; adding a view means extending the fields,
   * this signature, the assignments and bind together.
   */
  private ActivityMailSettingBinding(@NonNull ScrollView rootView,
      @NonNull View autoReplyBadge, @NonNull LinearLayout autoReplyContainer,
      @NonNull SwitchCompat autoSaveContacts, @NonNull View avatarBadge,
      @NonNull ImageView btAvatarFaq, @NonNull ImageView btCancelDetail,
      @NonNull LinearLayout btFwReply, @NonNull ImageView btStrangerFaq,
      @NonNull LinearLayout cancelContainer, @NonNull View ccBccBadge,
      @NonNull ImageView ccBccIntro, @NonNull LinearLayout defaultCcBcc,
      @NonNull TextView freeLimited, @NonNull View fwReMsgBadge,
      @NonNull LinearLayout llBlackWhiteList, @NonNull LinearLayout llSenderManager,
      @NonNull LinearLayout llSetMailSign, @NonNull LinearLayout llSetMailTemplate,
      @NonNull SwitchCompat mailListShowMode, @NonNull LinearLayout mailTypeView,
      @NonNull SwitchCompat messageDetailsOptimized, @NonNull CheckedTextView notifyForSafety,
      @NonNull View recallMsgBadge, @NonNull SwitchCompat showUserAvatar,
      @NonNull View signatureBadge, @NonNull View strangeBadge, @NonNull TextView strangerRemindTv,
      @NonNull View templateBadge, @NonNull TextView tvAutoReplyCancel,
      @NonNull TextView tvComposeCancel, @NonNull TextView tvFwRe) {
    this.rootView = rootView;
    this.autoReplyBadge = autoReplyBadge;
    this.autoReplyContainer = autoReplyContainer;
    this.autoSaveContacts = autoSaveContacts;
    this.avatarBadge = avatarBadge;
    this.btAvatarFaq = btAvatarFaq;
    this.btCancelDetail = btCancelDetail;
    this.btFwReply = btFwReply;
    this.btStrangerFaq = btStrangerFaq;
    this.cancelContainer = cancelContainer;
    this.ccBccBadge = ccBccBadge;
    this.ccBccIntro = ccBccIntro;
    this.defaultCcBcc = defaultCcBcc;
    this.freeLimited = freeLimited;
    this.fwReMsgBadge = fwReMsgBadge;
    this.llBlackWhiteList = llBlackWhiteList;
    this.llSenderManager = llSenderManager;
    this.llSetMailSign = llSetMailSign;
    this.llSetMailTemplate = llSetMailTemplate;
    this.mailListShowMode = mailListShowMode;
    this.mailTypeView = mailTypeView;
    this.messageDetailsOptimized = messageDetailsOptimized;
    this.notifyForSafety = notifyForSafety;
    this.recallMsgBadge = recallMsgBadge;
    this.showUserAvatar = showUserAvatar;
    this.signatureBadge = signatureBadge;
    this.strangeBadge = strangeBadge;
    this.strangerRemindTv = strangerRemindTv;
    this.templateBadge = templateBadge;
    this.tvAutoReplyCancel = tvAutoReplyCancel;
    this.tvComposeCancel = tvComposeCancel;
    this.tvFwRe = tvFwRe;
  }

  /**
   * Returns the same ScrollView that was inflated or passed to bind, not a copy or a new
   * container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters from the XML are not resolved
   * against any container and the returned view is left detached.
   */
  @NonNull
  public static ActivityMailSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the inflated root itself rather
    // than the parent; parent is still passed so the root receives layout parameters that suit it.
    View root = inflater.inflate(R.layout.activity_mail_setting, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent fails at addView
    // with a NullPointerException, so callers must supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout; the lookups search beneath rootView,
   * so the root itself is not matched by id and must be the ScrollView that the final cast
   * expects.
   */
  @NonNull
  public static ActivityMailSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out past the return and lands on the throw with id
    // still holding the id that failed. Views are checked in the order listed, so if both
    // auto_save_contacts and tv_fw_re were absent, id would be R.id.auto_save_contacts and the
    // later lookups would never run.
    missingId: {
      id = R.id.auto_reply_badge;
      // findChildViewById returns null when no view beneath the root carries this id, which is the
      // only case that triggers the break.
      View autoReplyBadge = ViewBindings.findChildViewById(rootView, id);
      if (autoReplyBadge == null) {
        break missingId;
      }

      id = R.id.auto_reply_container;
      LinearLayout autoReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoReplyContainer == null) {
        break missingId;
      }

      id = R.id.auto_save_contacts;
      // The result is cast to the declared type without a check, so a view of another class under
      // a typed id such as this SwitchCompat one fails here with ClassCastException instead of
      // being reported as missing.
      SwitchCompat autoSaveContacts = ViewBindings.findChildViewById(rootView, id);
      if (autoSaveContacts == null) {
        break missingId;
      }

      id = R.id.avatar_badge;
      View avatarBadge = ViewBindings.findChildViewById(rootView, id);
      if (avatarBadge == null) {
        break missingId;
      }

      id = R.id.bt_avatar_faq;
      ImageView btAvatarFaq = ViewBindings.findChildViewById(rootView, id);
      if (btAvatarFaq == null) {
        break missingId;
      }

      id = R.id.bt_cancel_detail;
      ImageView btCancelDetail = ViewBindings.findChildViewById(rootView, id);
      if (btCancelDetail == null) {
        break missingId;
      }

      id = R.id.bt_fw_reply;
      LinearLayout btFwReply = ViewBindings.findChildViewById(rootView, id);
      if (btFwReply == null) {
        break missingId;
      }

      id = R.id.bt_stranger_faq;
      ImageView btStrangerFaq = ViewBindings.findChildViewById(rootView, id);
      if (btStrangerFaq == null) {
        break missingId;
      }

      id = R.id.cancel_container;
      LinearLayout cancelContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelContainer == null) {
        break missingId;
      }

      id = R.id.cc_bcc_badge;
      View ccBccBadge = ViewBindings.findChildViewById(rootView, id);
      if (ccBccBadge == null) {
        break missingId;
      }

      id = R.id.cc_bcc_intro;
      ImageView ccBccIntro = ViewBindings.findChildViewById(rootView, id);
      if (ccBccIntro == null) {
        break missingId;
      }

      id = R.id.default_cc_bcc;
      LinearLayout defaultCcBcc = ViewBindings.findChildViewById(rootView, id);
      if (defaultCcBcc == null) {
        break missingId;
      }

      id = R.id.free_limited;
      TextView freeLimited = ViewBindings.findChildViewById(rootView, id);
      if (freeLimited == null) {
        break missingId;
      }

      id = R.id.fw_re_msg_badge;
      View fwReMsgBadge = ViewBindings.findChildViewById(rootView, id);
      if (fwReMsgBadge == null) {
        break missingId;
      }

      id = R.id.ll_black_white_list;
      LinearLayout llBlackWhiteList = ViewBindings.findChildViewById(rootView, id);
      if (llBlackWhiteList == null) {
        break missingId;
      }

      id = R.id.ll_sender_manager;
      LinearLayout llSenderManager = ViewBindings.findChildViewById(rootView, id);
      if (llSenderManager == null) {
        break missingId;
      }

      id = R.id.ll_set_mail_sign;
      LinearLayout llSetMailSign = ViewBindings.findChildViewById(rootView, id);
      if (llSetMailSign == null) {
        break missingId;
      }

      id = R.id.ll_set_mail_template;
      LinearLayout llSetMailTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llSetMailTemplate == null) {
        break missingId;
      }

      id = R.id.mail_list_show_mode;
      SwitchCompat mailListShowMode = ViewBindings.findChildViewById(rootView, id);
      if (mailListShowMode == null) {
        break missingId;
      }

      id = R.id.mailTypeView;
      LinearLayout mailTypeView = ViewBindings.findChildViewById(rootView, id);
      if (mailTypeView == null) {
        break missingId;
      }

      id = R.id.message_details_optimized;
      SwitchCompat messageDetailsOptimized = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailsOptimized == null) {
        break missingId;
      }

      id = R.id.notify_for_safety;
      CheckedTextView notifyForSafety = ViewBindings.findChildViewById(rootView, id);
      if (notifyForSafety == null) {
        break missingId;
      }

      id = R.id.recall_msg_badge;
      View recallMsgBadge = ViewBindings.findChildViewById(rootView, id);
      if (recallMsgBadge == null) {
        break missingId;
      }

      id = R.id.show_user_avatar;
      SwitchCompat showUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (showUserAvatar == null) {
        break missingId;
      }

      id = R.id.signature_badge;
      View signatureBadge = ViewBindings.findChildViewById(rootView, id);
      if (signatureBadge == null) {
        break missingId;
      }

      id = R.id.strange_badge;
      View strangeBadge = ViewBindings.findChildViewById(rootView, id);
      if (strangeBadge == null) {
        break missingId;
      }

      id = R.id.strangerRemindTv;
      TextView strangerRemindTv = ViewBindings.findChildViewById(rootView, id);
      if (strangerRemindTv == null) {
        break missingId;
      }

      id = R.id.template_badge;
      View templateBadge = ViewBindings.findChildViewById(rootView, id);
      if (templateBadge == null) {
        break missingId;
      }

      id = R.id.tv_auto_reply_cancel;
      TextView tvAutoReplyCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoReplyCancel == null) {
        break missingId;
      }

      id = R.id.tv_compose_cancel;
      TextView tvComposeCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvComposeCancel == null) {
        break missingId;
      }

      id = R.id.tv_fw_re;
      TextView tvFwRe = ViewBindings.findChildViewById(rootView, id);
      if (tvFwRe == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ScrollView; any other root raises
      // ClassCastException here even after all thirty-one lookups have succeeded.
      return new ActivityMailSettingBinding((ScrollView) rootView, autoReplyBadge,
          autoReplyContainer, autoSaveContacts, avatarBadge, btAvatarFaq, btCancelDetail, btFwReply,
          btStrangerFaq, cancelContainer, ccBccBadge, ccBccIntro, defaultCcBcc, freeLimited,
          fwReMsgBadge, llBlackWhiteList, llSenderManager, llSetMailSign, llSetMailTemplate,
          mailListShowMode, mailTypeView, messageDetailsOptimized, notifyForSafety, recallMsgBadge,
          showUserAvatar, signatureBadge, strangeBadge, strangerRemindTv, templateBadge,
          tvAutoReplyCancel, tvComposeCancel, tvFwRe);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, such as one
    // ending in id/auto_save_contacts, so the message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path; the exception propagates out of bind and out of whichever
    // inflate overload called it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
