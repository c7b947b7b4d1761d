/*
 * Binds the mail compose header to typed fields. The header holds sender and subject inputs,
 * to/cc/bcc contact inputs, a contact recommendation container, a single-show switch with its
 * container, a show-none text and an image button, plus two included sub-layouts. bind resolves
 * every child in a fixed order. For the two included layouts it builds nested bindings, so
 * ccBccGuideLayout and taskFocusWarning expose those sub-layouts' own fields rather than plain
 * views. Either inflate overload ends in bind, and the result keeps the same view instances for as
 * long as it lives.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.SwitchButton;
import com.netease.android.flamingo.contact.view.InputContactWithLabelAndActionView;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.InputWithLabelAndActionView;

public final class MailMessageComposeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputContactWithLabelAndActionView bccTo;

  @NonNull
  public final ImageView btShowOneNote;

  /**
   * Holds the nested binding for the included cc/bcc guide layout rather than that layout's root
   * view.
   */
  @NonNull
  public final MailCcBccGuideLayoutBinding ccBccGuideLayout;

  @NonNull
  public final InputContactWithLabelAndActionView ccTo;

  @NonNull
  public final FrameLayout containerContactRecommend;

  @NonNull
  public final InputContactWithLabelAndActionView sendTo;

  @NonNull
  public final RelativeLayout singleShowContainer;

  @NonNull
  public final SwitchButton switchAllSentSingleShow;

  /**
   * Like ccBccGuideLayout, this is a nested binding, built from the view found under
   * task_focus_warning.
   */
  @NonNull
  public final VLayoutComposeFocusWarningBinding taskFocusWarning;

  @NonNull
  public final InputWithLabelAndActionView tvFrom;

  @NonNull
  public final TextView tvShowNone;

  @NonNull
  public final InputWithLabelAndActionView tvSubject;

  /**
   * The constructor does no checks of its own; every argument has already been verified non-null
   * by bind, its only caller in this class.
   */
  private MailMessageComposeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull InputContactWithLabelAndActionView bccTo, @NonNull ImageView btShowOneNote,
      @NonNull MailCcBccGuideLayoutBinding ccBccGuideLayout,
      @NonNull InputContactWithLabelAndActionView ccTo,
      @NonNull FrameLayout containerContactRecommend,
      @NonNull InputContactWithLabelAndActionView sendTo,
      @NonNull RelativeLayout singleShowContainer, @NonNull SwitchButton switchAllSentSingleShow,
      @NonNull VLayoutComposeFocusWarningBinding taskFocusWarning,
      @NonNull InputWithLabelAndActionView tvFrom, @NonNull TextView tvShowNone,
      @NonNull InputWithLabelAndActionView tvSubject) {
    this.rootView = rootView;
    this.bccTo = bccTo;
    this.btShowOneNote = btShowOneNote;
    this.ccBccGuideLayout = ccBccGuideLayout;
    this.ccTo = ccTo;
    this.containerContactRecommend = containerContactRecommend;
    this.sendTo = sendTo;
    this.singleShowContainer = singleShowContainer;
    this.switchAllSentSingleShow = switchAllSentSingleShow;
    this.taskFocusWarning = taskFocusWarning;
    this.tvFrom = tvFrom;
    this.tvShowNone = tvShowNone;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageComposeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the header root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageComposeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but always detached; the conditional addView below
    // attaches it, and that requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mail__message_compose_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageComposeHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bccTo;
      InputContactWithLabelAndActionView bccTo = ViewBindings.findChildViewById(rootView, id);
      if (bccTo == null) {
        break missingId;
      }

      id = R.id.bt_show_one_note;
      ImageView btShowOneNote = ViewBindings.findChildViewById(rootView, id);
      if (btShowOneNote == null) {
        break missingId;
      }

      id = R.id.cc_bcc_guide_layout;
      // Only the included layout's root is located here. Its inner views are resolved by
      // MailCcBccGuideLayoutBinding.bind on the next line.
      View ccBccGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (ccBccGuideLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out, skipping the missingId message
      // below. It occurs before ccTo and every later ID is checked, so a fault inside the guide
      // layout is reported ahead of later outer views.
      MailCcBccGuideLayoutBinding binding_ccBccGuideLayout = MailCcBccGuideLayoutBinding.bind(ccBccGuideLayout);

      id = R.id.ccTo;
      InputContactWithLabelAndActionView ccTo = ViewBindings.findChildViewById(rootView, id);
      if (ccTo == null) {
        break missingId;
      }

      id = R.id.containerContactRecommend;
      FrameLayout containerContactRecommend = ViewBindings.findChildViewById(rootView, id);
      if (containerContactRecommend == null) {
        break missingId;
      }

      id = R.id.sendTo;
      InputContactWithLabelAndActionView sendTo = ViewBindings.findChildViewById(rootView, id);
      if (sendTo == null) {
        break missingId;
      }

      id = R.id.single_show_container;
      RelativeLayout singleShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleShowContainer == null) {
        break missingId;
      }

      id = R.id.switch_all_sent_single_show;
      // The lookup is typed to the project's SwitchButton, so a view of another class under this
      // ID would fail the generic cast inside findChildViewById.
      SwitchButton switchAllSentSingleShow = ViewBindings.findChildViewById(rootView, id);
      if (switchAllSentSingleShow == null) {
        break missingId;
      }

      id = R.id.task_focus_warning;
      View taskFocusWarning = ViewBindings.findChildViewById(rootView, id);
      if (taskFocusWarning == null) {
        break missingId;
      }
      // This follows the same pattern as the guide layout: the included view is wrapped before
      // tvFrom is looked up, and a failure inside VLayoutComposeFocusWarningBinding.bind escapes
      // directly.
      VLayoutComposeFocusWarningBinding binding_taskFocusWarning = VLayoutComposeFocusWarningBinding.bind(taskFocusWarning);

      id = R.id.tvFrom;
      InputWithLabelAndActionView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_show_none;
      TextView tvShowNone = ViewBindings.findChildViewById(rootView, id);
      if (tvShowNone == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      InputWithLabelAndActionView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The two included layouts
      // are passed as their nested bindings, and the root is cast, which throws ClassCastException
      // if the header root is not a LinearLayout.
      return new MailMessageComposeHeaderBinding((LinearLayout) rootView, bccTo, btShowOneNote,
          binding_ccBccGuideLayout, ccTo, containerContactRecommend, sendTo, singleShowContainer,
          switchAllSentSingleShow, binding_taskFocusWarning, tvFrom, tvShowNone, tvSubject);
    }
    // For example, if every view through switch_all_sent_single_show is found but
    // task_focus_warning is not, id holds R.id.task_focus_warning. The exception then names that
    // resource, and the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
